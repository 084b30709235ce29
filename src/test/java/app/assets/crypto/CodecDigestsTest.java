/*
 * Covers AdManager2's string codec and the error paths of the digests and of OneTrack's cipher.
 * The codec output is Base64 of the UTF-8 text, and the round trip must return the original. Per
 * the class comment, the digests and the cipher meet hidden algorithm names. So digest gives its
 * input back, digestHex gives "", and the two cipher text methods give null.
 */
package app.assets.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.onetrack.crypto.SymmetricCipher;

import org.junit.Test;

/**
 * The text codec GameActivity reads a server result with (AdManager2 over Base64), and the digests. The digests' algorithm
 * names are hidden strings: digest runs to its error path and hands the text back, digestHex answers "".
 */
public class CodecDigestsTest {
    @Test
    public void encodesAndDecodesAString() {
        String text = "{\"errLevel\":2}";
        String encoded = AdManager2.encodeString(text);
        assertNotEquals(text, encoded);
        // Base64 of the 14-byte JSON text. 14 bytes is not a multiple of 3, so the output ends in
        // one pad character.
        assertEquals("eyJlcnJMZXZlbCI6Mn0=", encoded);
        assertEquals(text, AdManager2.decodeToString(encoded));
    }

    @Test
    public void digestsRunToTheirErrorPathOnTheHiddenAlgorithmNames() {
        // The input comes back unchanged because digest takes its error path.
        assertEquals("signature", Digests.digest("signature"));
        assertEquals("", Digests.digestHex("http://127.0.0.1/a.png"));
    }

    /** OneTrack's cipher name is a hidden string too: a decryption fails, and the text methods answer null for it. */
    @Test
    public void aFailedDecryptionAnswersNull() {
        // The key is 16 characters. Both Base64 and hex input fail the same way, and both answer
        // null.
        assertNull(SymmetricCipher.decryptBase64ToString("c2lnbmF0dXJl", "0123456789abcdef"));
        assertNull(SymmetricCipher.decryptHexString("7369676e6174757265", "0123456789abcdef"));
    }
}
