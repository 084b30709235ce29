/*
 * Reacts to a tap on the confirm control of an update prompt that shows its progress in place,
 * picking an update route from the handler's info mode. Mode 1 opens the store page for the host
 * activity's own package, and mode 2 opens an external target for the info's package. Mode 0, or a
 * failed launch in either mode, falls back to the manager's startUpdate with the prompt's views;
 * any other mode ignores the tap.
 */
package app.prefs.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.market.MarketLauncher;

import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.strings.codec.internal.impl.StringDecoder;
import app.strings.codec.internal.impl.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener {
    public final UpdateActivityPromptHandler handler;
    public final ProgressBar progressBar;
    public final TextView title;
    public final int type;
    public final TextView button;

    public ConfirmClickListener(UpdateActivityPromptHandler handler, TextView button, TextView title,
            ProgressBar progressBar, int type) {
        this.handler = handler;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        String packageName = handler.info.getPackageName();
        String key = StringDecoder2.decode(new byte[]{}, 138);
        // The stored value is keyed by the updated package's name and is empty when nothing was
        // saved; it is read before branching but used only on the fallback path.
        String versionKey = PrefsStore.getString(key, packageName, "");

        // Mode 0 goes straight to the built-in update
        if (handler.info.getMode() != 0) {
            if (handler.info.getMode() == 1) {
                // Mode 1
                Logger2.log(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 146));
                String pkg = handler.activity.getPackageName();
                MarketLauncher.attach(handler.activity);
                if (MarketLauncher.openStore(pkg))
                    return;
            } else if (handler.info.getMode() == 2) {
                // Mode 2
                Logger2.log(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 49));
                if (MarketLauncher.openExternal(handler.info.getPackageName()))
                    return;
            } else {
                return;
            }
        }

        handler.manager.startUpdate(handler.activity, versionKey, handler.info, button, title, progressBar, type);
    }
}
