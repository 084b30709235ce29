/*
 * Closes streams and connections without raising errors, and reads a stream to its end into a byte
 * array.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream helpers for OneTrack. */
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are swallowed, and a null argument is a no-op.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            // A connection is released with disconnect, since HttpURLConnection is not Closeable.
            connection.disconnect();
        }
    }

    /**
     * Reads in chunks of up to 4096 bytes until read returns -1; for example, 10000 bytes arrive
     * as 4096, 4096 and 1808. The stream is left open for the caller, and an IOException mid-read
     * discards what was already read.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
