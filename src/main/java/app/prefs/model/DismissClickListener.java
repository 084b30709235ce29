package app.prefs.model;

import android.app.Dialog;
import android.view.View;

import com.talmetec.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.strings.codec.internal.impl.StringDecoder;
import app.strings.codec.internal.impl.StringDecoder2;

public class DismissClickListener implements View.OnClickListener {
    public final int position;
    public final UpdateActivityPromptHandler handler;
    public final Dialog dialog;

    public DismissClickListener(UpdateActivityPromptHandler handler, int position, Dialog dialog) {
        this.handler = handler;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        if (handler.info.isForceUpdate()) {
            String key = StringDecoder2.decode(new byte[]{}, 55);
            String event = StringDecoder2.decode(new byte[]{}, 233);
            params.put(key, position);
            AnalyticsReporter.reportEvent(event, params);
        } else {
            String key = StringDecoder2.decode(new byte[]{}, 18);
            String event = StringDecoder.decode(new byte[]{}, 168);
            params.put(key, position);
            AnalyticsReporter.reportEvent(event, params);
        }
        if (handler.updateActivity.callback != null)
            handler.updateActivity.callback.onCancel(handler.info.getPackageName());
        dialog.dismiss();
    }
}
