/*
 * Turns a byte array into a String by reading it as UTF-8 through downloader, and always ignores
 * the key argument.
 */
package stringprotect.runtime.core.decode.tables;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class StringTable {
    private StringTable() {
    }

    /**
     * An empty array gives "", a null array throws NullPointerException, and invalid UTF-8 bytes
     * become replacement characters.
     */
    public static String downloader(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
