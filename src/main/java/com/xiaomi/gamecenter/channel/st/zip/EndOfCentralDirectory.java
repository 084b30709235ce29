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
    public static int getUnsignedShort(ByteBuffer byteBuffer, int i) {
        return byteBuffer.getShort(i) & 65535;
    }

    public static long readCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 16);
    }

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

    // Reads the tail of the file that can hold the record plus a comment of up to i bytes and locates the record in it
    private static CentralDirectory searchEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i) throws IOException {
        if (i < 0 || i > 65535) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 240)).append(i).toString());
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        ByteBuffer allocate = ByteBuffer.allocate(((int) Math.min((long) i, length - 22)) + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        long capacity = length - ((long) allocate.capacity());
        randomAccessFile.seek(capacity);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        int offset = findSignatureOffset(allocate);
        if (offset == -1) {
            return null;
        }
        ((Buffer) allocate).position(offset);
        ByteBuffer slice = allocate.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return CentralDirectory.of(slice, capacity + offset);
    }

    public static void setCentralDirectoryOffset(ByteBuffer byteBuffer, long j) {
        checkLittleEndian(byteBuffer);
        int position = byteBuffer.position() + 16;
        if (j < 0 || j > 4294967295L) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 199)).append(j).toString());
        }
        byteBuffer.putInt(position, (int) j);
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile randomAccessFile, long j) throws IOException {
        long j2 = j - 20;
        if (j2 < 0) {
            return false;
        }
        randomAccessFile.seek(j2);
        return randomAccessFile.readInt() == 1347094023;
    }

    public static long readCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 12);
    }

    private static long readUnsignedInt(ByteBuffer byteBuffer, int i) {
        return ((long) byteBuffer.getInt(i)) & 4294967295L;
    }

    private static int findSignatureOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int i = capacity - 22;
        int min = Math.min(i, 65535);
        int i2 = 0;
        while (i2 <= min) {
            int i3 = i - i2;
            // The record's comment length must equal the number of bytes that follow it
            if (byteBuffer.getInt(i3) == 101010256 && getUnsignedShort(byteBuffer, i3 + 20) == i2) {
                return i3;
            }
            i2++;
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 198));
        }
    }
}
