/*
 * Static helpers that read device and screen properties: screen size, the first usable local
 * network address and its hardware address, telephony identifiers, a secure setting, display
 * cutout data and a screen type label. Most methods return a default instead of throwing (zero
 * size, null address, empty string or a decoded fallback), so callers must handle those values.
 * The identifier methods depend on each other: getMacAddress first calls getLocalInetAddress and
 * then formats the hardware address of that address's interface. Telephony reads happen only on
 * API level P or lower, and only when a permission check passes.
 */
package app.assets.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.config.assets.ScreenCutoutHelper;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.core.common.text.decoder.StringDecoder;
import app.core.common.text.decoder.StringDecoder2;

/**
 * Device and screen properties
 *
 */
public final class AdQuotaFactory {

    /**
     * Returns the screen size in pixels.
     *
     * @param context the context
     */
    public static IntPair getScreenSize(Context context) {
        // Starts at (0, 0), so a non-Activity context whose service lookup returns null reports
        // zero size.
        IntPair size = new IntPair(0, 0);
        if (context instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int width = frame.width();
            int height = frame.height();
            size = new IntPair(width, height);
        } else {
            // Other contexts fall back to the default display's metrics, from the service named by
            // the decoded string.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 126));
            if (wm != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                size = new IntPair(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return size;
    }

    public static InetAddress getLocalInetAddress() {
        InetAddress inetAddress = null;
        try {
            // Interfaces are scanned in enumeration order, and the first address that is not
            // loopback and does not contain the decoded substring wins.
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                 networkInterfaceEnumeration.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(StringDecoder2.decode(new byte[]{}, 122))) {
                        break;
                    }
                    // Reset so that, if this interface has no match, the check below sees null and
                    // the scan moves on.
                    inetAddress = null;

                }
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return inetAddress;
    }

    public static String getSubscriberId(Context context) {
        String subscriberid = "";
        int systemversion = Build.VERSION.SDK_INT;
        // On API levels above P, or without the permission, no telephony call is made and the
        // empty string is returned.
        if (systemversion <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 37)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 148));
                if (telephonyManager.getSubscriberId() != null) {
                    subscriberid = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return subscriberid;
    }

    public static String getSecureSetting(Context context) {
        // May return null when the key has no value.
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 161));
    }

    public static String getDeviceId(Context context) {
        String deviceid = "";
        int systemversion = Build.VERSION.SDK_INT;
        // Same gate as getSubscriberId; exceptions are swallowed, so the result is whatever was
        // assigned before the failure, or "".
        if (systemversion <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 235)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 63));
                if (telephonyManager.getDeviceId() != null) {
                    deviceid = telephonyManager.getDeviceId();
                }
                // Below O the value from getDeviceId stands. On O and P, getImei is tried and then
                // getMeid; if both are null, the getDeviceId value above is kept.
                if (systemversion < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceid = telephonyManager.getDeviceId();
                    }
                } else {
                    if (telephonyManager.getImei() != null) {
                        deviceid = telephonyManager.getImei();
                    } else if (telephonyManager.getMeid() != null) {
                        deviceid = telephonyManager.getMeid();
                    }
                }
            } catch (Exception e) {
            }
        }
        return deviceid;
    }

    public static Rect getSafeAreaRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // Reflection exceptions from the helper propagate to the caller.
        return ScreenCutoutHelper.getSafeArea(activity);
    }

    public static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return ScreenCutoutHelper.hasNotch(activity);
    }

    /**
     * 获取手机MAC地址
     * @return  手机MAC地址
     */
    public static String getMacAddress() {
        // Returned unchanged if any step fails, for example when a null address causes a
        // NullPointerException at the lookup below.
        String defaultMac = StringDecoder.decode(new byte[]{}, 190);
        try {
            InetAddress localAddress = getLocalInetAddress();
            byte[] mac = NetworkInterface.getByInetAddress(localAddress).getHardwareAddress();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    builder.append(':');
                }
                // Masking turns the signed byte into 0–255, e.g. -1 becomes "ff"; single digits
                // are padded ("a" → "0a"), giving output like "0A:FF:…" after upper-casing.
                String hex = Integer.toHexString(mac[i] & 0xFF);
                // Because 0 + hex is int-plus-String, it concatenates to "0" + hex rather than
                // adding.
                builder.append(hex.length() == 1 ? 0 + hex : hex);
            }
            defaultMac = builder.toString().toUpperCase();
        } catch (Exception e) {
            //ignore
        }
        return defaultMac;
    }

    /**
     * 获取屏幕类型
     * @param context context
     * @return 按是否大屏返回对应的类型
     */
    public static String getScreenType(Context context) {
        // Default label, replaced below when AndroidUtils does not report a large screen.
        String type = StringDecoder.decode(new byte[]{}, 215);
        if (!AndroidUtils.isLargeScreen(context)) {
            type = StringDecoder.decode(new byte[]{}, 76);
        }
        return type;
    }

}
