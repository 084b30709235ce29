/*
 * Turns a byte array into UTF-8 text. The key argument is never used, so equal bytes always give
 * equal text.
 */
package app.lib.text.codec.strings;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
