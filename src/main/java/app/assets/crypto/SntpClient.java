package app.assets.crypto;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.text.core.common.decoder.StringDecoder;
import app.text.core.common.decoder.StringDecoder2;

public class SntpClient {

    public static class SntpException extends Exception {
        public SntpException(String message) {
            super(message);
        }
    }

    public long clockOffset;
    public long correctedTime;
    public long elapsedRealtime;

    public long getClockOffset() {
        return clockOffset;
    }

    public long getCorrectedTime() {
        return correctedTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public boolean requestTime(String ntpHost, int timeout) {
        DatagramSocket socket = null;

        try {
            InetAddress address = InetAddress.getByName(ntpHost);

            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            buffer[0] = 0x1B;

            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            long responseTicks = requestTicks + (responseTime - requestTime);

            byte leap = (byte) ((buffer[0] >> 6) & 0x3); //Warning indicator (LI)
            byte mode = (byte) (buffer[0] & 0x7);        // Protocol mode - 4 for server, 5 for broadcast
            int stratum = (buffer[1] & 0xff);            // Stratum of the clock source
            long originateTime = readTimestamp(buffer, 24);       // T0 Time when the request was sent by the host
            long receiveTime = readTimestamp(buffer, 32);       // T1 Time when the server received the request
            long transmitTime = readTimestamp(buffer, 40);      // T2 Time when tme server sent response
            checkResponse(leap, mode, stratum, transmitTime);

            // The client offset estimates time error due to network latency and clock drift
            // clockOffset = ((T1-T0)+(T2-T3))/2
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;

            // Network latency (delay) estimates time for a message to be delivered
            // delay = (T3-T0)-(T2-T1)
            long roundTripTime = (responseTime - requestTime) - (transmitTime - receiveTime);

            Logger2.logEvent(ClockHelper.logTag, StringDecoder2.decode(new byte[]{},47) + address.toString() + StringDecoder2.decode(new byte[]{},6) + roundTripTime);

            Logger2.logEvent(ClockHelper.logTag,StringDecoder.decode(new byte[]{},210)+roundTripTime+StringDecoder.decode(new byte[]{},219) + StringDecoder.decode(new byte[]{},177) +offset+StringDecoder.decode(new byte[]{},229) );


            clockOffset = offset;
            correctedTime = responseTicks + offset;
            elapsedRealtime = responseTime;
            return true;
        } catch (Exception e) {
            Logger2.logEvent(ClockHelper.logTag,StringDecoder.decode(new byte[]{},62) + ntpHost + StringDecoder2.decode(new byte[]{},90) + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    public static void checkResponse(byte leap, byte mode, int stratum, long transmitTime) throws SntpException {
        if (leap == 0x3) {
            throw new SntpException(StringDecoder.decode(new byte[]{},125));
        }
        if (!(mode == 4 || mode == 5)) { // 4 - server mode, 5 - broadcast mode
            throw new SntpException(StringDecoder.decode(new byte[]{},249) + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new SntpException(StringDecoder2.decode(new byte[]{},242) + stratum);
        }
        if (transmitTime == 0) {
            throw new SntpException(StringDecoder2.decode(new byte[]{},182));
        }
    }

    /**
     * Converts timestamp bytes to milliseconds since 1970.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt32(buffer, offset);
        long fraction = readInt32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0; // timestamp not set
        }
        return (seconds - 0x83AA7E80L) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    /**
     * Reads an unsigned 32-bit big-endian integer from buffer.
     */
    public final long readInt32(byte[] buffer, int offset) {
        int b1 = buffer[offset];
        int b2 = buffer[offset + 1];
        int b3 = buffer[offset + 2];
        int b4 = buffer[offset + 3];
        // Convert signed bytes to unsigned values.
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7F) + 128;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7F) + 128;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7F) + 128;
        }
        if ((b4 & 0x80) == 0x80) {
            b4 = (b4 & 0x7F) + 128;
        }
        // Shift bytes into long value.
        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + (long) b4;
    }

    /**
     * Writes system timestamp in format understandable by SNTP.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x0);
        } else {
            // Converts ticks in ms to seconds and fraction of seconds and adds difference between
            // the NTP epoch (1900) and the Java epoch (1970).
            long seconds = time / 1000 + 0x83AA7E80L;
            long fraction = ((time % 1000) * 0x100000000L) / 1000;

            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);

            buffer[offset++] = (byte) (fraction >> 24);
            buffer[offset++] = (byte) (fraction >> 16);
            buffer[offset++] = (byte) (fraction >> 8);
            // Low order bits should be random data.
            buffer[offset++] = (byte) (Math.random() * 255.0);
        }
    }
}
