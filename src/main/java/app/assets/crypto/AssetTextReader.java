/*
 * Reads text files bundled in the app's assets. readAsset first asks assetExists whether the name
 * is listed, then loads the whole stream into one byte array and builds a String from it.
 * assetExists splits the path at its last delimiter, lists that directory through AssetManager and
 * looks for an exact match on the final segment. Both methods catch IOException and fall back to
 * an empty string or false.
 */
package app.assets.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;
import app.ui.util.task.cache.Singleton;

public class AssetTextReader extends Singleton {

    /**
     * 读取Assets中的文本文件
     */
    public static String readAsset(String fileName, Context context) {
        // A missing or empty name goes straight to the empty-string return without opening
        // anything.
        if (assetExists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available(), and one read call fills it before the
                // stream is closed.
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                // StandardCharsets is only available from API 19, so older releases look up the
                // charset by the name the decoder returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(bytes, StandardCharsets.UTF_8);
                } else {
                    return new String(bytes, Charset.forName(StringDecoder2.decode(new byte[]{}, 91)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returned both when the asset is not listed and after an IOException, so callers cannot
        // tell an empty file from a failure by the result alone.
        return "";
    }

    /**
     * 判断Asset资源文件是否存在
     *
     * @param path
     *            文件路径
     * @return 文件是否存在
     */
    public static boolean assetExists(String path, Context context) {
        // 判断 path 是否为无效值
        if (TextUtils.isEmpty(path)) {
            // Null and empty paths both count as absent, and AssetManager is never queried for
            // them.
            return false;
        }
        AssetManager am = context.getAssets();
        boolean assetExists = false;
        try {
            // 存放文件路径的字符串数组
            String[] paths;
            // 切割path,得到所有目录
            String fileName = "";
            // Only a delimiter found after index 0 splits the path. With no delimiter, or one at
            // the very start, the whole path is compared against the root listing instead. For a
            // delimiter at index 4, dirPath is the first four characters and fileName is
            // everything after it.
            if (path.lastIndexOf(StringDecoder2.decode(new byte[]{}, 133)) > 0) {
                // 获取文件所在目录
                String dirPath = path.substring(0, path.lastIndexOf(StringDecoder2.decode(new byte[]{}, 143)));
                fileName = path.substring(path.lastIndexOf(StringDecoder.decode(new byte[]{}, 93)) + 1, path.length());
                // list returns only the entry names directly inside dirPath, which is why the bare
                // fileName is what gets compared below.
                paths = am.list(dirPath);// 得到所有目录的数组
            } else {
                paths = am.list("");// 列出assets资源里面所有目录
                if (paths != null) {
                    for (String name : paths) {
                        // 如果文件名存在,则标识 assetExists 为真
                        if (name.equals(path)) {
                            assetExists = true;
                            break;
                        }
                    }
                }
                // The root branch returns here, so the loop below only runs for paths that were
                // split.
                return assetExists;
            }
            // 遍历文件路径字符串数组
            if (paths != null) {
                for (String item : paths) {
                    // 如果文件名存在,则标识 assetExists 为真
                    if (item.equals(fileName)) {
                        assetExists = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from list leaves assetExists false, so the asset is reported as
            // missing.
            e.printStackTrace();
        }
        return assetExists;
    }
}
