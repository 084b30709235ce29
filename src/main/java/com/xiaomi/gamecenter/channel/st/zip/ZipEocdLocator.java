/*
 * Finds the zip end-of-central-directory record and cuts sub-buffers that keep the source buffer's
 * byte order.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.comment.CentralDirectory;
import com.xiaomi.gamecenter.channel.comment.zip.ZipParseException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ZipEocdLocator {
    // The end of central directory record of the zip file
    public static CentralDirectory locate(RandomAccessFile file) throws IOException, ZipParseException {
        CentralDirectory eocd = EndOfCentralDirectory.findEndOfCentralDirectory(file);
        // A null result means no record was found; it becomes a ZipParseException, so callers
        // never receive null.
        if (eocd == null) {
            throw new ZipParseException("no end of central directory record");
        }
        return eocd;
    }

    // The bytes from start to end (exclusive) of the buffer, in its byte order
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // The duplicate shares bytes but has its own position and limit, so the source stays
        // untouched; limit is set before position because a position past the old limit would
        // throw, e.g. start 4 and end 10 give a 6-byte view.
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).limit(end);
        ((Buffer) copy).position(start);
        // slice resets the byte order to big-endian, so the source's order is applied again.
        return copy.slice().order(source.order());
    }

    // The next size bytes of the buffer, in its byte order; moves its position past them
    public static ByteBuffer slice(ByteBuffer source, int size) {
        ByteBuffer result = slice(source, source.position(), source.position() + size);
        ((Buffer) source).position(source.position() + size);
        // E.g. position 8 and size 4 return bytes 8 to 11 and leave the source at position 12.
        return result;
    }
}
