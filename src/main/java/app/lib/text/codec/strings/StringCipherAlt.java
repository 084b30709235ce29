/*
 * Static helper that reads a byte array as UTF-8. Malformed sequences become replacement
 * characters, and a null array throws.
 */
package app.lib.text.codec.strings;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class StringCipherAlt {
    private StringCipherAlt() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
