/*
 * Locates and reads the ZIP end-of-central-directory record at the tail of an archive.
 * findEndOfCentralDirectory reads the last bytes of the file. findSignatureOffset scans those
 * bytes backwards for the record signature whose comment-length field matches the number of bytes
 * after it. The record is then wrapped as a little-endian slice together with its absolute file
 * offset. The other helpers read or write fields at fixed offsets from a buffer's current
 * position, and checkLittleEndian rejects any buffer that is not little-endian.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.comment.CentralDirectory;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public abstract class EndOfCentralDirectory {
    /**
     * Masks off sign extension, so a stored 0xFFFF reads as 65535 rather than -1.
     */
    public static int getUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 65535;
    }

    /**
     * The central directory's start offset is the four-byte field 16 bytes into the record, so the
     * buffer's position must sit at the record's first byte.
     */
    public static long readCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 16);
    }

    /**
     * Returns null when the file is shorter than 22 bytes, the fixed size of a record with an
     * empty comment, or when neither search finds a record.
     */
    public static CentralDirectory findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // Try a record without an archive comment first, then allow the largest possible comment
        CentralDirectory result = searchEndOfCentralDirectory(randomAccessFile, 0);
        if (result != null) {
            return result;
        }
        return searchEndOfCentralDirectory(randomAccessFile, 65535);
    }

    // Reads the tail of the file that can hold the record plus a comment of up to maxCommentSize bytes and locates the record in it
    private static CentralDirectory searchEndOfCentralDirectory(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        // The bound of 65535 comes from the record's two-byte comment-length field.
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 240)).append(maxCommentSize).toString());
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // Reads 22 bytes plus at most maxCommentSize, clipped to the file size. For example, a
        // 100-byte file with maxCommentSize 65535 reads min(65535, 78) + 22 = 100 bytes, which is
        // the whole file.
        ByteBuffer tail = ByteBuffer.allocate(((int) Math.min(maxCommentSize, length - 22)) + 22);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        // tailStart turns the in-buffer offset back into an absolute file offset for
        // CentralDirectory.of.
        long tailStart = length - tail.capacity();
        randomAccessFile.seek(tailStart);
        randomAccessFile.readFully(tail.array(), tail.arrayOffset(), tail.capacity());
        int offset = findSignatureOffset(tail);
        if (offset == -1) {
            return null;
        }
        ((Buffer) tail).position(offset);
        // The slice starts at the record, so field offsets in the helpers count from index 0.
        // slice() returns a big-endian buffer, which is why the byte order is set again on the
        // next line.
        ByteBuffer slice = tail.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return CentralDirectory.of(slice, tailStart + offset);
    }

    /**
     * Stores the offset as an unsigned 32-bit value at position + 16 and rejects values that do
     * not fit that field. An absolute putInt leaves the buffer's position unchanged.
     */
    public static void setCentralDirectoryOffset(ByteBuffer byteBuffer, long offset) {
        checkLittleEndian(byteBuffer);
        int position = byteBuffer.position() + 16;
        if (offset < 0 || offset > 4294967295L) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 199)).append(offset).toString());
        }
        byteBuffer.putInt(position, (int) offset);
    }

    /**
     * The ZIP64 locator is 20 bytes long and sits directly before the end record, so its signature
     * is checked at eocdOffset - 20. readInt is big-endian, so the constant matches the bytes in
     * on-disk order. This call moves the file pointer.
     */
    public static final boolean hasZip64EndLocator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(locatorOffset);
        return randomAccessFile.readInt() == 1347094023;
    }

    /**
     * The central directory's size is the four-byte field 12 bytes into the record.
     */
    public static long readCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 12);
    }

    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        // Widens to long before masking, so a stored 0xFFFFFFFF gives 4294967295 instead of -1.
        return ((long) byteBuffer.getInt(offset)) & 4294967295L;
    }

    /**
     * Tries comment length 0 first and then walks backwards, so the record nearest the end of the
     * buffer wins. Returns that index, or -1 if none matches. For example, with capacity 30,
     * lastRecordStart is 8, and a signature at index 5 is accepted only if its comment-length
     * field reads 3.
     */
    private static int findSignatureOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int lastRecordStart = capacity - 22;
        int maxCommentLength = Math.min(lastRecordStart, 65535);
        int commentLength = 0;
        while (commentLength <= maxCommentLength) {
            int recordStart = lastRecordStart - commentLength;
            // The record's comment length must equal the number of bytes that follow it
            if (byteBuffer.getInt(recordStart) == 101010256 && getUnsignedShort(byteBuffer, recordStart + 20) == commentLength) {
                return recordStart;
            }
            commentLength++;
        }
        return -1;
    }

    /**
     * All multi-byte fields in the record are little-endian, so reads through a big-endian buffer
     * would return wrong values.
     */
    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 198));
        }
    }
}
