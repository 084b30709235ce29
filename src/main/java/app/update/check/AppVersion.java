/*
 * Reads the installed package's version code and name once and keeps them in static fields. It
 * writes them through PrefsStore and later compares the cached values with the stored ones,
 * reporting true when they differ or were never stored. Both saveVersion and isUpdateNeeded call
 * getVersionCode first, so cachedName is filled before either one uses it.
 */
package app.update.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.assets.crypto.PrefsStore;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

public class AppVersion {
	
	/**
	 * A value of -1 means not yet loaded or the lookup failed, so a failed lookup is tried again
	 * on the next call.
	 */
	public static long cachedCode = -1;
	public static String cachedName = "";

	public static long getVersionCode(Context context) {
		if (cachedCode == -1) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				
				// check api level
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //28
					cachedCode = pi.getLongVersionCode();
				} else {
					cachedCode = pi.versionCode;
				}
				
				cachedName = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				cachedCode = -1;
			}
		}
		return cachedCode;
	}

	public static void saveVersion(Context context) {
		long code = getVersionCode(context);
		PrefsStore.putLong2(StringDecoder2.decode(new byte[]{}, 204), "", code);
		PrefsStore.putString2(StringDecoder2.decode(new byte[]{}, 249), "", cachedName);
	}

	public static boolean isUpdateNeeded(Context context) {
		if (!PrefsStore.contains(StringDecoder.decode(new byte[]{}, 206), "") ||
			!PrefsStore.contains(StringDecoder.decode(new byte[]{}, 43), "")) {
			return true; // Nothing stored yet
		}

		long currentCode = getVersionCode(context);
		long savedCode = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 110), "", -1);
		String savedName = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 43), "", "");

		// getVersionCode above also fills cachedName, so the name check uses the installed name;
		// for example, saved code 5 with installed code 6 returns true.
		return (currentCode != savedCode) || !cachedName.equals(savedName);
	}
}
