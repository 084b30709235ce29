/*
 * Pairs a byte buffer with the file offset of its first byte; instances are made only through the
 * of factory.
 */
package com.xiaomi.gamecenter.channel.comment;

import java.nio.ByteBuffer;

/**
 * A region of the zip file: its bytes and the file offset they start at.
 */
public class CentralDirectory {
    /**
     * Stored as given, not copied, so position changes made through getBuffer are seen by every
     * holder of the same buffer.
     */
    private final ByteBuffer buffer;
    private final long offset;

    private CentralDirectory(ByteBuffer buffer, long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static CentralDirectory of(ByteBuffer buffer, long offset) {
        return new CentralDirectory(buffer, offset);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getOffset() {
        return offset;
    }
}
