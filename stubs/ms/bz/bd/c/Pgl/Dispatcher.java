// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: its native string dispatcher. Like the app's
// hidden-string decoders it answers the bytes it was given as text, undecoded.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class Dispatcher {

    public static Object dispatch(int code, int flags, long time, String key, byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
