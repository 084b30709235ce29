/*
 * Converts strings through MessageEvent's byte codec, using the platform default charset both ways
 * and returning an empty string when decoding yields null.
 */
package app.assets.crypto;

public final class AdManager2 {
    public static String decodeToString(String s) {
        byte[] bytes = MessageEvent.decode(s);
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }

    public static String encodeString(String s) {
        return MessageEvent.encode(s.getBytes());
    }
}
