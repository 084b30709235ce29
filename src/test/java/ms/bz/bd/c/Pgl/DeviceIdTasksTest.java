package ms.bz.bd.c.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.xiaomi.ad.common.device.DeviceIdHelper;

/**
 * Each device-id task of the Pangle framework answers from the context it was started with. The reflected value and the
 * ad SDK's reflected device id name their classes with hidden strings (""), so they end in their own fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTasksTest {

    @Test
    public void eachTaskAnswers() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ContextHolder.getInstance().setContext(app);

        Object id = new DeviceIdTask().execute(1, 0, "", null);
        assertEquals(id, new DeviceIdTask().execute(1, 0, "", null));
        assertNull(new ClearTask().execute(2, 0, "", null));
        assertNotEquals(id, new DeviceIdTask().execute(1, 0, "", null));

        assertEquals("com.ahgd.mi", new PackageNameTask().execute(3, 0, "", null));
        assertEquals("1", new VersionCodeTask().execute(4, 0, "", null));
        assertEquals("1.0", new VersionNameTask().execute(5, 0, "", null));
        assertEquals(false, new DebuggableTask().execute(6, 0, "", null));
        assertEquals("a1b2c3", new SettingsTask().execute(7, 0, "", null));
        assertEquals("0", new StateCodeTask().execute(8, 0, "", null));
        assertEquals("0", new ReflectedValueTask().execute(9, 0, "", null));
        assertNull(new ForwardTask().execute(10, 0, "com.caller", null));
        assertEquals("com.caller", Forwarder.forwarded.get(Forwarder.forwarded.size() - 1));

        assertNull(new DeviceIdHelper().getId(app));
    }
}
