/*
 * Copies one bundled asset, named by the string ASSET_NAME receives from Dispatcher.dispatch, into
 * the app's files directory and reports an int status. The asset is read fully into memory, any
 * existing target is deleted first, and the bytes are written in one call. Both input-side streams
 * are closed in the finally block, with close errors ignored.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {

    /**
     * Resolved once, when the class is initialized.
     */
    public static final String ASSET_NAME = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});

    // Returns 0 when copied, 3 when nothing was read, and on failure 2 if the target already existed, else 255
    public static int copyAssetToFiles(Context context) {
        int result = 3;
        int failureCode = 255;
        InputStream inputStream = null;
        ByteArrayOutputStream byteStream = null;
        try {
            String targetPath = context.getFilesDir().getAbsolutePath() +
                    (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{}) + ASSET_NAME;
            File targetFile = new File(targetPath);

            if (targetFile.exists()) {
                // Remembers that an earlier copy existed, so later failures report 2 instead of
                // 255.
                failureCode = 2;
                targetFile.delete();
            }

            inputStream = context.getResources().getAssets().open(ASSET_NAME);
            byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            int readBytes;
            while ((readBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteStream.write(buffer, 0, readBytes);
            }

            FileOutputStream outputStream = new FileOutputStream(targetPath);
            outputStream.write(byteStream.toByteArray());
            outputStream.close();

            // An empty asset leaves result at 3 even though an empty file was written.
            if (byteStream.size() > 0) {
                if (new File(targetPath).exists()) {
                    result = 0;
                } else {
                    result = failureCode;
                }
            }
        } catch (Throwable ignored) {
            String debugMessage = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            // Any throwable, including a missing asset, reports failureCode.
            result = failureCode;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (byteStream != null) {
                    byteStream.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
