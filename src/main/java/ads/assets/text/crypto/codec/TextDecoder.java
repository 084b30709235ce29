/*
 * Returns a new String of the bytes in UTF-8; malformed input turns into replacement characters.
 */
package ads.assets.text.crypto.codec;

import java.nio.charset.StandardCharsets;

/** Hidden-string accessor: hands the given bytes back as text, undecoded. */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
