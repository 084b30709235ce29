/*
 * Runs the update prompt end to end. A local HttpServer answers the activity's version request
 * with an offer, the test waits until that answer has reached UnityPlayer's message log, and then
 * works the dialog the offer produced. The offer field is shared with the server's handler thread,
 * so show sets it before each request. Type "0" shows no dialog, "2" shows an optional prompt and
 * "1" a forced one. The buttons lead to a TaskManager download, to the cancel callback, or to
 * System.exit, which a temporary SecurityManager turns into an exception.
 */
package app.prefs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.cylenix.GameActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.assets.crypto.PrefsStore;
import app.cache.TaskManager;
import app.config.model.core.xml.ActivityConfigHelper;

/**
 * Job 26 from GameActivity.getVerForNet: the server's answer is the offer, shown in the prompt with each of its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private GameActivity activity;
    private HttpServer server;
    private String offer;
    /**
     * Receives what UpdateDialogManager hands to its callback, here the offer's packageName, once
     * for each prompt that is dismissed or exited.
     */
    private final List<String> cancelled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        UnityPlayer.SENT_MESSAGES.clear();
        // The manager is a singleton shared across tests, so its hidden flag and its callback are
        // set again before each run.
        UpdateDialogManager.getInstance().hidden = false;
        activity = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true).get();
        UpdateDialogManager.getInstance().callback = cancelled::add;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = offer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Points getVerForNet at the local server; stop sets both values back to "".
        activity.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort(), "");
    }

    @After
    public void stop() {
        server.stop(0);
        activity.setGameSystemUrl("", "");
        // show("0") turns this flag on in the shared helper, so it is turned off after each test.
        ActivityConfigHelper.getInstance().setEnabled(false);
    }

    // The game asks its server (on 127.0.0.1) for the version; the answer is the offer. The saved version sits under hidden
    // names (""), where its code and name take the same key: each offer comes to a store without one, as on a first start
    private Dialog show(String type) throws Exception {
        PrefsStore.prefs.edit().clear().commit();
        offer = type.length() > 1 ? type : "{\"type\":\"" + type + "\",\"message\":\"new levels\",\"packageName\":\"com.ahgd.mi\",\"path\":\"http://127.0.0.1:1/game-" + type + ".apk\"}";
        int sent = UnityPlayer.SENT_MESSAGES.size();
        activity.getVerForNet();
        // Polls at most 100 times at 50 ms each (about 5 seconds). Each pass idles the main looper
        // so that work posted to it runs, and the loop stops as soon as a new message appears.
        for (int i = 0; i < 100 && UnityPlayer.SENT_MESSAGES.size() == sent; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Element 2 of the message is its payload, which must be the server's answer exactly.
        assertEquals(offer, UnityPlayer.SENT_MESSAGES.get(sent)[2]);
        // This is the latest dialog ever shown, so an answer that shows nothing returns the
        // earlier dialog; it is null before any dialog has appeared.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    // Handed to TaskManager (its enqueueTask then fails on the file name's hidden separator, "" here)
    private static void update(Dialog dialog, String url) {
        try {
            click(dialog, R.id.tv_left_btn);
        } catch (StringIndexOutOfBoundsException hiddenSeparator) {
            hiddenSeparator.printStackTrace();
        }
        // pendingFlags is keyed by URL, so this entry proves the download was registered before
        // the exception was thrown.
        assertTrue(TaskManager.instance.pendingFlags.containsKey(url));
    }

    @Test
    public void eachPromptWithEachButton() throws Exception {
        ActivityConfigHelper.getInstance().setEnabled(false);
        // Type "0" shows no dialog, yet it still enables the config helper and saves the version.
        assertNull(show("0"));
        assertTrue(ActivityConfigHelper.getInstance().isEnabled());
        assertTrue(PrefsStore.contains("", "")); // the version is saved

        // Optional: update downloads through TaskManager, dismiss closes the prompt
        Dialog optional = show("2");
        assertEquals("new levels", ((TextView) optional.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("new levels", activity.getUpdateInfo());
        update(optional, "http://127.0.0.1:1/game-2.apk");
        assertFalse(optional.isShowing());
        optional = show("2");
        click(optional, R.id.tv_right_btn);
        assertFalse(optional.isShowing());
        // Dismissing the optional prompt hands the offer's packageName to the callback.
        assertEquals("com.ahgd.mi", cancelled.get(0));

        // Forced: update keeps the prompt and downloads, exit leaves the game
        Dialog forced = show("1");
        update(forced, "http://127.0.0.1:1/game-1.apk");
        assertTrue(forced.isShowing());
        // The forced prompt stays open, and its left button now shows the downloading text.
        assertEquals(activity.getString(R.string.update_downloading), ((TextView) forced.findViewById(R.id.tv_left_btn)).getText().toString());
        SecurityManager before = System.getSecurityManager();
        // checkPermission does nothing, so every other check passes; checkExit throws, so the exit
        // call raises a SecurityException carrying its status instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(forced, R.id.tv_right_btn);
            fail("exit expected");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the click does not throw.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        // Exiting the forced prompt also called the callback, which makes two entries after the
        // earlier dismissal.
        assertEquals(2, cancelled.size());

        // an answer that is no offer shows nothing new; nor does an offer once the game hid the window
        assertSame(forced, show("not an offer"));
        activity.hideUpdateWin();
        assertSame(forced, show("2"));
    }
}
