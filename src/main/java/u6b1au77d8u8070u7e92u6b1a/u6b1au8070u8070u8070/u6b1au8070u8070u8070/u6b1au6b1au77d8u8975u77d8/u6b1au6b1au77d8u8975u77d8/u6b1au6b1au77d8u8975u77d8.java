/*
 * Turns a byte array into a String by reading it as UTF-8, and always ignores the key argument;
 * the class cannot be instantiated.
 */
package u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class u6b1au6b1au77d8u8975u77d8 {
    private u6b1au6b1au77d8u8975u77d8() {
    }

    /**
     * An empty array gives "", a null array throws NullPointerException, and bytes that are not
     * valid UTF-8 become replacement characters.
     */
    public static String 欚欚矘襵矘(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
