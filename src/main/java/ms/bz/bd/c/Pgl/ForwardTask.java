/*
 * Task that passes the caller package to Forwarder.forward and returns null.
 */
package ms.bz.bd.c.Pgl;

public final class ForwardTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object payload) throws Throwable {
        Forwarder.forward(callerPkg);
        return null;
    }
}
