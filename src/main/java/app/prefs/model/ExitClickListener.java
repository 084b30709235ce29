/*
 * Handles the exit choice on an update prompt: it reports an analytics event chosen by whether the
 * update is forced, carrying the prompt type, and notifies the manager's callback of the cancel if
 * one is set. It then finishes the activity and ends the process.
 */
package app.prefs.model;

import android.view.View;

import com.talmetec.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.strings.codec.internal.impl.StringDecoder;

public class ExitClickListener implements View.OnClickListener {
    public final int type;
    public final UpdateActivityPromptHandler handler;

    public ExitClickListener(UpdateActivityPromptHandler handler, int type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        String key;
        if (handler.info.isForceUpdate()) {
            key = StringDecoder.decode(new byte[]{}, 214);
            String event = StringDecoder.decode(new byte[]{}, 51);
            params.put(key, type);
            AnalyticsReporter.reportEvent(event, params);
        } else {
            key = StringDecoder.decode(new byte[]{}, 86);
            String event = StringDecoder.decode(new byte[]{}, 255);
            params.put(key, type);
            AnalyticsReporter.reportEvent(event, params);
        }
        if (handler.manager.callback != null)
            handler.manager.callback.onCancel(handler.info.getPackageName());
        handler.activity.finish();
        // finish alone would only close this activity; System.exit(0) then stops the whole
        // process, so nothing after it runs.
        System.exit(0);
    }
}
