/*
 * getsHead reads the array as UTF-8 text and never uses the key, so equal arrays always give equal
 * strings.
 */
package protect.strings.runtime.decode.impl;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String getsHead(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
