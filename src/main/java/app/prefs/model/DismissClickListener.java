/*
 * Closes an update dialog when the user declines it. It first logs an analytics event whose name
 * and parameter key depend on whether the update is forced, with the prompt type as the value. The
 * manager's callback, if set, is told of the cancellation with the package name before the dialog
 * goes away.
 */
package app.prefs.model;

import android.app.Dialog;
import android.view.View;

import com.talmetec.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.strings.codec.internal.impl.StringDecoder;
import app.strings.codec.internal.impl.StringDecoder2;

public class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final UpdateActivityPromptHandler handler;
    public final Dialog dialog;

    public DismissClickListener(UpdateActivityPromptHandler handler, int type, Dialog dialog) {
        this.handler = handler;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A fresh map per tap holds the single type entry sent with the event.
        Map<String, Object> params = new HashMap<>();
        if (handler.info.isForceUpdate()) {
            String key = StringDecoder2.decode(new byte[]{}, 55);
            String event = StringDecoder2.decode(new byte[]{}, 233);
            params.put(key, type);
            AnalyticsReporter.reportEvent(event, params);
        } else {
            String key = StringDecoder2.decode(new byte[]{}, 18);
            String event = StringDecoder.decode(new byte[]{}, 168);
            params.put(key, type);
            AnalyticsReporter.reportEvent(event, params);
        }
        if (handler.manager.callback != null)
            handler.manager.callback.onCancel(handler.info.getPackageName());
        dialog.dismiss();
    }
}
