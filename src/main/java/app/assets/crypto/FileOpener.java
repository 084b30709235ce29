/*
 * Starts an activity that views the given file and does nothing if the file is null. On Android N
 * and later it passes a FileProvider content URI with read permission granted, because file URIs
 * handed to other apps are refused there. Earlier versions pass a plain file URI. Each branch
 * supplies its own decoded action and MIME type.
 */
package app.assets.crypto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util.text.StringDecoder;
import app.util.text.StringDecoder2;

public class FileOpener {
    public static void open(Context appContext, File appAttachment) {
        Intent intent;
        Uri dataUri;
        String mimeType;
        if (appAttachment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 54));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name followed by a decoded suffix, and it has to
                // match a declared FileProvider authority for getUriForFile to succeed.
                dataUri = FileProvider.getUriForFile(appContext,  appContext.getPackageName() +
                         StringDecoder2.decode(new byte[]{}, 173), appAttachment);
                mimeType = StringDecoder.decode(new byte[]{}, 192);
            } else {
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 56));
                dataUri = Uri.fromFile(appAttachment);
                mimeType = StringDecoder.decode(new byte[]{}, 21);
            }
            intent.setDataAndType(dataUri, mimeType);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }
}
