package app.prefs.model;

import android.view.View;

import com.talmetec.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.strings.codec.internal.impl.StringDecoder;

public class ExitClickListener implements View.OnClickListener {
    public final int position;
    public final UpdateActivityPromptHandler handler;

    public ExitClickListener(UpdateActivityPromptHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        String key;
        if (handler.info.isForceUpdate()) {
            key = StringDecoder.decode(new byte[]{}, 214);
            String event = StringDecoder.decode(new byte[]{}, 51);
            params.put(key, position);
            AnalyticsReporter.reportEvent(event, params);
        } else {
            key = StringDecoder.decode(new byte[]{}, 86);
            String event = StringDecoder.decode(new byte[]{}, 255);
            params.put(key, position);
            AnalyticsReporter.reportEvent(event, params);
        }
        if (handler.updateActivity.callback != null)
            handler.updateActivity.callback.onCancel(handler.info.getPackageName());
        handler.activity.finish();
        System.exit(0);
    }
}
