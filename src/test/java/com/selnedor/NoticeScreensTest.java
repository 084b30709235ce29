/*
 * Opens three notice screens with Robolectric and checks how each one closes. MessageActivity
 * shows the text passed in its intent in R.id.ymk and finishes on R.id.a8x. AuthDialogActivity and
 * DialogActivity ignore back and finish only when their confirm view is clicked.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.auth.AuthDialogActivity;
import com.dialog.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.util.asset.asset.StringDecoder2;

// (InputDialog, PopupDialog and ProgressPopupDialog stop before showing: the inflater service and layout names they ask for are hidden strings.)
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {
    @Test
    public void noticesAndDialogsTakeTheirButtons() {
        // MessageActivity reads its text from this extra and shows it unchanged in R.id.ymk.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(StringDecoder2.decodeString(new byte[]{}, 191), "Maintenance at 03:00");
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, notice).setup().get();
        assertEquals("Maintenance at 03:00", ((TextView) message.findViewById(R.id.ymk)).getText().toString());
        message.findViewById(R.id.a8x).performClick();
        assertTrue(message.isFinishing());

        AuthDialogActivity auth = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        // Back is ignored: the screen stays open until its confirm view is clicked.
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        auth.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(auth.isFinishing());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // Same rule as the auth screen, with R.id.t5n as the confirm view.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.t5n).performClick();
        assertTrue(dialog.isFinishing());
    }
}
