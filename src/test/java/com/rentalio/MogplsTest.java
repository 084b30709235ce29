/*
 * Fills in the mogpls registration form, submits it, and has a local HttpServer serve the
 * registration URL. The server answers 200 when the request body holds VALID_ID and 400 otherwise.
 * A 200 must finish the screen and set AppContext.userName to the entered name, while a 400 leaves
 * both as they were. register drives one submission, going through the agreement dialog when the
 * checkbox is left clear. It then idles the main looper until the server has seen the request and
 * the progress dialog is gone.
 */
package com.rentalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.bridge.ui.AppContext;
import app.core.bridge.ui.IdCardValidator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MogplsTest {
    private static final String VALID_ID = "11010519491231002X";
    private HttpServer server;
    /**
     * Filled on the server's thread and read on the test thread; its size tells register that a
     * request arrived.
     */
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The game's server: takes the form, turns down a number whose check digit is wrong
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            bodies.add(body);
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.contains(VALID_ID) ? 200 : 400, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        AppContext.instance().registerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/register";
        // Cleared so the userName checks show only what this test's registrations set.
        AppContext.instance().userName = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void registersWithAValidAndAnInvalidIdNumber() throws Exception {
        assertNotEquals(IdCardValidator.checkCode(VALID_ID), IdCardValidator.checkCode(null));

        mogpls invalid = register("123456789012345678");
        assertFalse(invalid.isFinishing());
        assertEquals(null, AppContext.instance().userName);

        mogpls valid = register(VALID_ID);
        assertTrue(valid.isFinishing());
        assertEquals("player", AppContext.instance().userName);
        // Both numbers reached the server, so the invalid one was not stopped before sending.
        assertEquals(2, bodies.size());
        assertTrue(bodies.get(1).contains("13800000000"));
    }

    @Test
    public void agreeingInTheDialogWaitsForTheServersAnswer() throws Exception {
        mogpls invalid = register("123456789012345678", false);
        assertFalse(invalid.isFinishing());
        assertEquals(null, AppContext.instance().userName);

        mogpls valid = register(VALID_ID, false);
        assertTrue(valid.isFinishing());
        assertEquals("player", AppContext.instance().userName);
    }

    private mogpls register(String idNumber) throws Exception {
        return register(idNumber, true);
    }

    private mogpls register(String idNumber, boolean agreed) throws Exception {
        mogpls screen = Robolectric.buildActivity(mogpls.class).setup().get();
        screen.nameInput.setText("player");
        screen.passwordInput.setText("secret");
        screen.confirmPasswordInput.setText("secret");
        screen.phoneInput.setText("13800000000");
        screen.codeInput.setText(idNumber);
        screen.agreeCheckBox.setChecked(agreed);
        int before = bodies.size();
        screen.submitButton.performClick();
        // With the box clear, submitting shows an AlertDialog, and the request goes out from its
        // positive button.
        if (!agreed) {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Up to 100 rounds of 50 ms, or 5 s in all. The loop keeps going while no new body has
        // arrived or the progress dialog still shows, idling the main looper each round so the
        // answer's callbacks run.
        for (int i = 0; i < 100 && (bodies.size() == before || screen.progressDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three more seconds of looper time let callbacks posted with a delay run before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }
}
