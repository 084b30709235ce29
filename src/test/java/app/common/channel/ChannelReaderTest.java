/*
 * Checks ChannelReader and ChannelComment against real ZIP files in a temporary folder. The first
 * test builds a minimal ZIP and finds its central directory and end record. It then inserts an APK
 * Signing Block holding one ID-value pair before the central directory and moves the stored offset
 * past the block, so the reader must follow the offset to find the channel. The second test checks
 * that checkJarEntries accepts the ZIP and leaves no file descriptor of this process open on it.
 */
package app.common.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.channel.comment.CentralDirectory;
import com.xiaomi.gamecenter.channel.comment.ChannelComment;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheChannelWrittenIntoAZip() throws Exception {
        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[100]);
            zip.closeEntry();
        }
        long centralDir;
        long eocd;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // The end record's offset and the central directory's offset are taken before any
            // bytes are inserted; both are needed to rebuild the file.
            CentralDirectory record = EndOfCentralDirectory.findEndOfCentralDirectory(file);
            centralDir = EndOfCentralDirectory.readCentralDirectoryOffset(record.getBuffer());
            eocd = record.getOffset();
        }
        // An APK Signing Block holding one pair, the channel, put in front of the central directory
        byte[] value = "mi_12".getBytes(StandardCharsets.UTF_8);
        // The block's size field does not count itself. It covers the pair's 8-byte length, the
        // 4-byte ID, the 5-byte value, the trailing 8-byte size and the 16-byte magic: 8 + 4 + 5 +
        // 8 + 16 = 41. With the leading size field the buffer is 49 bytes.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Writes the leading size, then the pair length (4 + 5 = 9), the pair's ID and value, and
        // then the trailing size, which must equal the leading one.
        block.putLong(blockSize).putLong(4 + value.length).putInt(1296648281).put(value).putLong(blockSize);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        byte[] old = Files.readAllBytes(apk.toPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Splices the block in right before the old central directory, so everything after it
        // moves 49 bytes later.
        out.write(old, 0, (int) centralDir);
        out.write(block.array());
        out.write(old, (int) centralDir, old.length - (int) centralDir);
        ByteBuffer whole = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // The end record moved by the block's length, so the buffer is positioned there before its
        // offset field is rewritten.
        whole.position((int) (eocd + block.capacity()));
        // The central directory now starts 49 bytes further on, and the record has to point there
        // for the block to be found.
        EndOfCentralDirectory.setCentralDirectoryOffset(whole, centralDir + block.capacity());
        Files.write(apk.toPath(), whole.array());

        ChannelReader reader = ChannelReader.instance();
        // readFromFile returns "mi", while the full value "mi_12" stays in rawChannel.
        assertEquals("mi", reader.readFromFile(apk));
        assertEquals("mi_12", reader.rawChannel);
    }

    @Test
    public void checkingTheJarEntriesLeavesTheApkClosed() throws Exception {
        File apk = folder.newFile("entries.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[100]);
            zip.closeEntry();
        }
        assertTrue(ChannelComment.checkJarEntries(apk));

        // No file descriptor of this process still points at the APK
        String path = apk.toPath().toRealPath().toString();
        boolean open = false;
        // Every entry in /proc/self/fd is a symbolic link to a file this process has open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open |= path.equals(Files.readSymbolicLink(fd.toPath()).toString());
            } catch (IOException gone) {
                // closed while listing
            }
        }
        assertFalse(open);
    }
}
