/*
 * Turns a byte array into a String by reading it as UTF-8, and always ignores the key argument.
 */
package stringprotect.runtime.core.codec.impl;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class SecondaryStringDecoder {
    private SecondaryStringDecoder() {
    }

    /**
     * An empty array gives "", a null array throws NullPointerException, and invalid UTF-8 bytes
     * become replacement characters.
     */
    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
