package app.assets.crypto;

public final class AdManager2 {
    public static String decodeToString(String s) {
        byte[] bArr = MessageEvent.decode(s);
        if (bArr != null) {
            return new String(bArr);
        }
        return "";
    }

    public static String encodeString(String s) {
        return MessageEvent.encode(s.getBytes());
    }
}
