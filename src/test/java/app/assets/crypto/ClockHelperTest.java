package app.assets.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Job 40: ClockHelper asks the time of an SNTP server through SntpClient.requestTime; a UDP socket on 127.0.0.1:123
 * answers one hour ahead, and the clock then gives that time.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockHelperTest {
    /**
     * One hour in milliseconds: 3600 × 1000.
     */
    static final long AHEAD = 3600_000L;

    /**
     * Writes an NTP timestamp, which is 32-bit seconds since 1900 and a 32-bit binary fraction,
     * both big-endian. 2208988800 is the standard gap between the 1900 and 1970 epochs. For 500 ms
     * the fraction is 500 × 2^32 / 1000 = 0x80000000.
     */
    static void writeTime(byte[] b, int off, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (seconds >> (24 - 8 * i));
            b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Test
    public void takesTheTimeFromALocalSntpServer() throws Exception {
        final DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        Thread answerer = new Thread(() -> {
            try {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                server.receive(request);
                byte[] answer = new byte[48];
                answer[0] = 0x24; // no leap warning, version 4, server mode
                answer[1] = 1; // stratum
                // Echoing the client's transmit time into the originate field lets the client
                // match the reply to its request.
                System.arraycopy(request.getData(), 40, answer, 24, 8); // originate = the client's transmit time
                writeTime(answer, 32, System.currentTimeMillis() + AHEAD);
                writeTime(answer, 40, System.currentTimeMillis() + AHEAD);
                server.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        answerer.start();
        try {
            ClockHelper clock = ClockHelper.getInstance();
            clock.ntpHosts = new String[]{"127.0.0.1"};
            clock.start();
            // Polls up to 200 × 50 ms, which is 10 seconds, for the background sync.
            for (int i = 0; i < 200 && !clock.synced; i++) {
                Thread.sleep(50);
            }
            assertTrue(clock.synced);
            assertEquals("127.0.0.1", clock.getSyncTag());
            long ahead = clock.getDate().getTime() - System.currentTimeMillis();
            // A 5-second tolerance absorbs network round trip and thread scheduling.
            assertTrue("ahead by " + ahead, Math.abs(ahead - AHEAD) < 5000);
        } finally {
            server.close();
        }
    }
}
