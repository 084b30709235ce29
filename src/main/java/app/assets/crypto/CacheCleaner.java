/*
 * Wipes app storage locations by handing each one to deleteRecursively. That method walks a
 * directory depth-first, deletes every file, then removes the directory itself, logging each entry
 * as it goes. clearAll runs the single-location cleaners in a fixed order: cache, external cache,
 * the two package-named directories and files. It then clears any extra paths the caller passes
 * in.
 */
package app.assets.crypto;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

public class CacheCleaner {

    /**
     * 清空files目录里面的内容
     */
    public static void clearFilesDir(Context context) {
        File file = context.getFilesDir();
        deleteRecursively(file);
    }

    /**
     * 清空以应用包名拼出的目录
     */
    public static void clearPackageDir(Context context) {
        // The path is a decoded prefix, then the package name, then a decoded suffix. If the
        // result is not an existing directory, nothing is removed.
        File packageDir = new File(StringDecoder2.decode(new byte[]{}, 213) + context.getPackageName() + StringDecoder2.decode(new byte[]{}, 5));
        deleteRecursively(packageDir);
    }

    /**
     * 清空cache目录里面的内容
     */
    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 清空一个路径的内容
     */
    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * 清空指定路径的内容
     */
    public static void clearAll(Context context, String... paths) {
        // 清空cache
        clearCacheDir(context);
        // 清空外部cache
        clearExternalCacheDir(context);
        // 清空以应用包名拼出的目录
        clearPackageDir(context);
        // 清空另一个以应用包名拼出的目录
        clearAltPackageDir(context);
        // 清空files
        clearFilesDir(context);
        // 清空指定目录
        for (String path : paths) {
            // Extra paths follow the same rule, so only the existing directories among them are
            // cleared.
            clearPath(path);
        }
    }

    /**
     * 递归删除
     */
    public static void deleteRecursively(File file) {
        // Plain files passed in directly are left in place. Files are only deleted as children of
        // a directory being cleared.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        // 到这里file肯定是个目录
        for (File f : file.listFiles()) {
            // Each child is logged before it is handled, whether it is a file or a directory.
            String text = StringDecoder2.decode(new byte[]{}, 159) + f.getPath();
            Log.i(StringDecoder.decode(new byte[]{}, 210), text);
            try {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    boolean deleted = f.delete();
                    Log.i(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 254) + deleted);
                }
            } catch (Exception e) {
                // A failure on one child is logged and the loop moves on to the next one, so a
                // single bad entry does not stop the sweep.
                Log.i(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 55) + e.toString());
            }
        }
        // This runs after the children are handled, so the directory itself is removed as well.
        // File.delete only succeeds on an empty directory, and the result here is ignored.
        file.delete();
    }

    public static void clearAltPackageDir(Context context) {
        File file = new File(StringDecoder2.decode(new byte[] { }, 222
        ) + context.getPackageName() + StringDecoder2.decode(new byte[] { }, 147
        ));
        deleteRecursively(file);
    }

    public static void clearExternalCacheDir(Context context) {
        // The external cache is only touched when the storage state equals the decoded value.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[] { }, 54
        ))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

}
