package sdk.core.api.open.device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;

/**
 * The vendor OUID query goes through the ContentResolver. Its provider address is a hidden string (""), which no provider
 * authority can match, so the test has Robolectric's resolver answer that address with one row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OuidQueryTest {

    static class OneRow extends BaseCursor {
        int position = -1;

        @Override public boolean moveToNext() { return ++position == 0; }
        @Override public int getColumnIndex(String name) { return 0; }
        @Override public String getString(int column) { return "ouid-42"; }
        @Override public void close() { position = -1; }
    }

    @Test
    public void initThenOuidFromTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        OuidSdk.init(context);
        assertFalse(OuidSdk.isEnabled());

        Shadows.shadowOf(context.getContentResolver()).setCursor(Uri.parse(""), new OneRow());
        OuidSdk.init(context);
        assertTrue(OuidSdk.isEnabled());
        assertEquals("ouid-42", OuidSdk.getOuid(context));
    }
}
