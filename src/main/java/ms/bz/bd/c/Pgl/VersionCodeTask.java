/*
 * Task that returns the app's versionCode from PackageManager as decimal text, or "-1" when the
 * lookup throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionCodeTask extends Tasks.Task {

    @Override
    public Object execute(int type, long startTime, String callerPkg, Object data) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        int versionCode = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Throwable ignored) {
        }
        String log = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{}) + versionCode;
        return String.valueOf(versionCode);
    }
}
