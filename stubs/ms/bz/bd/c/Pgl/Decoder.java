// Stand-in for the Pangle SDK's task framework (ms.bz.bd.c.Pgl), which is not served: its string decoder, answering the text's
// bytes undecoded.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class Decoder {

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
