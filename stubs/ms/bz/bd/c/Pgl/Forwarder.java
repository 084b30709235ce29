// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: passes a caller's package on to the SDK,
// here kept in order of arrival.
package ms.bz.bd.c.Pgl;

import java.util.ArrayList;
import java.util.List;

public final class Forwarder {
    public static final List<String> forwarded = new ArrayList<>();

    public static synchronized void forward(String pkg) {
        forwarded.add(pkg);
    }
}
