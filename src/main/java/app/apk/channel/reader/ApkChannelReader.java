/*
 * Locates the zip end-of-central-directory record to find the central directory's offset. It then
 * checks the 24 bytes just before that offset for the signing block's magic, walks the block's
 * ID-value pairs and returns the text of the first pair whose ID is CHANNEL_BLOCK_ID.
 * readChannelFallback instead asks ChannelComment for the channel stored in the zip comment.
 */
package app.apk.channel.reader;

import com.xiaomi.gamecenter.channel.comment.CentralDirectory;
import com.xiaomi.gamecenter.channel.comment.ChannelComment;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdLocator;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel from the APK file: the channel pair of its APK Signing Block, else the channel comment.
 */
public class ApkChannelReader {
    // ID of the channel's ID-value pair in the APK Signing Block
    public static final int CHANNEL_BLOCK_ID = 1296648281;

    // The channel pair's text; null when the APK has no signing block or no channel pair in it
    public static String readChannel(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            CentralDirectory eocd = ZipEocdLocator.locate(file);
            long centralDirOffset = EndOfCentralDirectory.readCentralDirectoryOffset(eocd.getBuffer());
            // The block ends with its size (8 bytes) and magic (16 bytes) just before the central directory
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - 24);
            file.readFully(footer.array());
            // Both 8-byte halves of the magic must match. Any other bytes mean no signing block
            // precedes the central directory, and the method returns null.
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                return null;
            }
            // The size field counts the block minus its own leading 8 bytes. Seeking back
            // blockSize from the central directory therefore lands just past that leading field.
            // The pairs span blockSize - 24 bytes: a size of 4120 gives 4096 bytes of pairs.
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - blockSize);
            file.readFully(pairs.array());
            // Each pair is an 8-byte length, a 4-byte ID and then length - 4 value bytes, so fewer
            // than 12 remaining bytes cannot hold another pair header.
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                // The value length leaves out the 4 ID bytes counted in length. For example, a
                // length of 20 means a 16-byte value follows the ID.
                ByteBuffer value = ZipEocdLocator.slice(pairs, length - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] bytes = new byte[value.remaining()];
                    value.get(bytes);
                    // The first pair with a matching ID wins, and its value bytes are read as
                    // UTF-8.
                    return new String(bytes, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    // The channel written into the zip comment
    public static String readChannelFallback(File apk) throws Exception {
        return ChannelComment.readChannelId(apk);
    }
}
