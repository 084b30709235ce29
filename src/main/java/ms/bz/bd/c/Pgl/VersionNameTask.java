/*
 * Task that returns the app's versionName from PackageManager, or an empty string when the lookup
 * throws; a null versionName is returned as it is.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionNameTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object data) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Throwable ignored) {
        }
        return versionName;
    }
}
