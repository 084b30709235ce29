/*
 * Holds seven string constants that are set once in the static initializer. Each byte array is
 * decoded in place by decode with its own key and then wrapped in a String. Some decoded results
 * are built as Strings but not assigned to any field.
 */
package app.assets.crypto;

public class ConstantStrings {
    public static final String first;
    public static final String second;
    public static final String third;
    public static final String fourth;
    public static final String fifth;
    public static final String sixth;
    public static final String seventh;

    static {
        byte[] bs = {};
        decode(bs, 0);
        first = new String(bs);
        byte[] bs2 = {};
        decode(bs2, 38);
        second = new String(bs2);
        byte[] bs4 = {};
        decode(bs4, 159);
        third = new String(bs4);
        byte[] bs6 = {};
        decode(bs6, 132);
        new String(bs6);
        byte[] bs8 = {};
        Integer integer = 112;
        decode(bs8, integer);
        fourth = new String(bs8);
        byte[] bs10 = {};
        decode(bs10, integer);
        new String(bs10);
        byte[] bs12 = {};
        decode(bs12, 46);
        fifth = new String(bs12);
        byte[] bs14 = {};
        decode(bs14, 143);
        sixth = new String(bs14);
        byte[] bs16 = {};
        decode(bs16, 84);
        seventh = new String(bs16);
        byte[] bs18 = {};
        decode(bs18, 90);
        new String(bs18);
    }

    // Undoes the chained XOR in place: each byte with its predecessor, the first with the key.
    public static byte[] decode(byte[] bs, Integer key) {
        // Runs from the last byte backward so that each byte is XORed with its predecessor while
        // that predecessor is still encoded. For example, {0x05, 0x07} with key 0x01 becomes
        // {0x04, 0x02}: 0x07^0x05 gives 0x02, then 0x01^0x05 gives 0x04.
        for (int i = bs.length - 1; i > 0; i--) {
            bs[i] ^= bs[i - 1];
        }
        byte b = bs[0];
        bs[0] = (byte) (key.byteValue() ^ b);
        return bs;
    }
}
