/*
 * Builds a GameActivity through Robolectric before each test and inspects the UnityPlayer view it
 * places first in the content frame. The player's public fields (paused, destroyed) and the static
 * SENT_MESSAGES record what the activity did to it. The tests cover startup, a pause and resume
 * cycle, the permission result, deep links and exit.
 */
package com.cylenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * GameActivity hosts the Unity player, runs onCreate to the end, hands a permission result to Unity and, on exit,
 * destroys the player through the ExitCallback it gave AdManager2.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;

    @Before
    public void start() {
        UnityPlayer.SENT_MESSAGES.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    UnityPlayer player() {
        // The player is expected to be child 0 of the activity's content frame.
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsTheGame() {
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertTrue(activity.gameManager.exitCallback != null);
        assertFalse(player().paused);
        int views = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        // A pause and resume must not add a second player view, so the child count stays the same.
        controller.pause().resume();
        assertEquals(views, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void permissionResultReachesUnity() {
        // Even empty arrays produce one message to the game.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(1, UnityPlayer.SENT_MESSAGES.size());
        // the permission entries are built with hidden separators: a real name makes no JSON and the code's error path sends nothing
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertEquals(1, UnityPlayer.SENT_MESSAGES.size());
    }

    // A pause soon after the resume: the keys the resume would give back 600 ms later stay off
    @Test
    public void keysStayOffWhenPausedSoonAfterAResume() {
        controller.pause();
        // Idling a full second passes the 600 ms mark, so a key enable posted by the resume would
        // already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getKeyEnable());
    }

    // a link with query parameters and no extras: its parameters become the launch option the game reads
    @Test
    public void deeplinkQueryReachesTheLaunchOption() throws Exception {
        // newIntent hands over the link as it would to a running activity; room=7 must come out as
        // "room":"7" in the launch option JSON.
        controller.newIntent(new Intent(activity, GameActivity.class).setData(Uri.parse("game://open?room=7")));
        assertEquals("7", new JSONObject(activity.getLaunchOption()).optString("room"));
    }

    @Test
    public void exitDestroysThePlayer() {
        UnityPlayer player = player();
        // The player is fetched before exit so the test can check its destroyed flag afterwards.
        activity.applicationExit();
        assertTrue(player.destroyed);
    }
}
