package app.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;

import com.cylenix.GameActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Jobs 9 and 10 through GameActivity's Unity-facing methods: device and app info answers, and game-server requests sent to
 * the URL the game sets (a server on 127.0.0.1) whose reply reaches UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    GameActivity activity;
    HttpServer server;
    /**
     * Each entry is the request path and body joined by a space, in arrival order.
     */
    final List<String> requests = new ArrayList<>();
    /**
     * Read by the handler on every request, so changing it mid-test changes only later replies.
     */
    int status = 200;

    @Before
    public void start() throws Exception {
        UnityPlayer.SENT_MESSAGES.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Port 0 lets the system choose a free port; the real port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"ticket\":3}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            // Closing the exchange finishes the response so the client's read can return.
            exchange.close();
        });
        server.start();
        // "ch1" is the channel that later shows up in every request body.
        activity.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort(), "ch1");
    }

    @After
    public void stop() {
        server.stop(0);
        AdManager2.getInstance().setGameSystemUrl("", "");
    }

    String lastMessage() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; each round idles the main looper because
        // the reply is posted there from the request thread.
        for (int i = 0; i < 100 && UnityPlayer.SENT_MESSAGES.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time, index -1 throws, which fails the test.
        return UnityPlayer.SENT_MESSAGES.get(UnityPlayer.SENT_MESSAGES.size() - 1)[2];
    }

    @Test
    public void answersDeviceAndAppInfo() throws Exception {
        assertEquals("com.ahgd.mi", activity.getPkgName());
        assertEquals(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString(), activity.getAppName());
        // The net state is one of three values, 0 to 2.
        assertTrue(activity.getNetState() >= 0 && activity.getNetState() <= 2);
        assertTrue(activity.getMusicVolume() >= 0);
        assertTrue(activity.getElapsedRealtime() >= 0);
        // as an install does, grant the (normal) permissions the manifest asks for
        shadowOf(activity.getApplication()).grantPermissions(activity.getPackageManager().getPackageInfo("com.ahgd.mi", PackageManager.GET_PERMISSIONS).requestedPermissions);
        activity.shockPhone();
        // The shadow Vibrator records the vibrate call, which is why the permissions are granted
        // first.
        assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void pvpReplyReachesUnity() throws Exception {
        activity.pvpGameStart("user7");
        // requestPvpInfoCallUnity: action, status and the reply, joined by hidden separators
        assertEquals("1200{\"ticket\":3}", lastMessage());
        assertEquals(1, requests.size());
        // The request is passed as the assertion message so a failure prints it.
        assertTrue(requests.get(0), requests.get(0).startsWith("/pvpGameStart {"));
        assertTrue(requests.get(0), requests.get(0).contains("\"userId\":\"user7\""));
    }

    @Test
    public void emptyCdKeyIsRefusedWithoutARequest() throws Exception {
        activity.useCDKey("");
        // An empty key is answered with -1 at once, and the server is never called.
        assertEquals("-1useCDKey", lastMessage());
        assertTrue(requests.isEmpty());
    }

    // The reply to a call (each GameActivity still registered with EventBus sends it)
    String reply(Runnable call) throws InterruptedException {
        UnityPlayer.SENT_MESSAGES.clear();
        call.run();
        return lastMessage();
    }

    @Test
    public void gameSystemSendsTheArgumentsInCallOrder() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        // Each reply is awaited before the next call, so the requests arrive, and are indexed, in
        // call order.
        reply(() -> activity.gameSystemRegister("bob", "pw", "b@x", 1, 2, 3, 20, map, "c", "ck", "c1"));
        reply(() -> activity.gameSystemReport("t", 1, 2, 0, "h", "r", "role"));
        reply(() -> activity.gameSystemQuery(null));
        // Register goes to the login path with code 1001 first and an empty string second; then
        // come its arguments in parameter order, the map as a JSON object, and the channel.
        assertEquals("/gameSystemLogin {\"args\":[1001,\"\",\"bob\",\"pw\",\"b@x\",1,2,3,20,{\"k\":\"v\"},\"c\",\"ck\",\"c1\"],\"channel\":\"ch1\"}", requests.get(0));
        assertEquals("/gameSystemReport {\"args\":[2001,\"t\",1,2,0,\"h\",\"r\",\"role\"],\"channel\":\"ch1\"}", requests.get(1));
        // A null argument stays JSON null, and every slot the query does not use is sent as an
        // empty string or 0, under code 1002.
        assertEquals("/gameSystemLogin {\"args\":[1002,null,\"\",\"\",\"\",0,0,0,0,\"\",\"\",\"\",\"\"],\"channel\":\"ch1\"}", requests.get(2));
    }

    @Test
    public void orderRequestsHandTheStatusOn() throws Exception {
        // unshippedCallUnity: the request's name and its result, joined by a hidden separator
        assertEquals("checkOrderId{\"ticket\":3}", reply(() -> activity.checkOrderId("o1")));
        // For a non-200 reply the status code takes the place of the body in the message to Unity.
        status = 404;
        assertEquals("checkOrderId404", reply(() -> activity.checkOrderId("o2")));
        // With no URL set the request is refused with -1 and nothing is sent.
        activity.setGameSystemUrl("", "");
        assertEquals("getLostOrderData-1", reply(activity::getLostOrderData));
    }
}
