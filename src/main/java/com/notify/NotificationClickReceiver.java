/*
 * Reads a key from the broadcast intent, asks NotificationHelper for the file stored under it and
 * passes that file to FileOpener.
 */
package com.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.assets.crypto.FileOpener;
import app.common.common.util.util.StringDecoder;
import app.notification.util.NotificationHelper;

// A tap on a download notification: opens the file the notification's key finished with.
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 218));
        File file = NotificationHelper.getInstance(context).getFile(key);
        // When the helper gives no file for the key, the tap is simply ignored.
        if (file != null) {
            FileOpener.open(context, file);
        }
    }
}
