// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: the base of the tasks the SDK runs by type.
package ms.bz.bd.c.Pgl;

public final class Tasks {

    public abstract static class Task {
        public abstract Object execute(int type, long startTime, String callerPkg, Object data) throws Throwable;
    }
}
