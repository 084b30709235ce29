/*
 * Dialog form of the confirm listener: a tap first dismisses the dialog, then routes the update by
 * the info's mode. Mode 1 opens the store for the activity's own package, and mode 2 opens an
 * external target for the info's package. Mode 0, or an unsuccessful launch in either mode, calls
 * startDialogUpdate with the button, progress bar and type; other modes stop after the dismissal.
 */
package app.prefs.model;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.market.MarketLauncher;

import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.strings.codec.internal.impl.StringDecoder;
import app.strings.codec.internal.impl.StringDecoder2;

public class DialogConfirmClickListener implements View.OnClickListener {
    public final UpdateActivityPromptHandler handler;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final TextView button;
    public final int type;

    public DialogConfirmClickListener(UpdateActivityPromptHandler handler, Dialog dialog, TextView button,
            ProgressBar progressBar, int type) {
        this.handler = handler;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog on every path, including the unknown-mode return
        // where nothing else happens.
        dialog.dismiss();
        String packageName = handler.info.getPackageName();
        String key = StringDecoder2.decode(new byte[]{}, 223);
        // With this empty default, startDialogUpdate receives an empty string when no value is
        // stored for this package.
        String versionKey = PrefsStore.getString(key, packageName, "");

        // Mode 0 goes straight to the built-in update
        if (handler.info.getMode() != 0) {
            if (handler.info.getMode() == 1) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 31));
                MarketLauncher.attach(handler.activity);
                if (MarketLauncher.openStore(handler.activity.getPackageName()))
                    return;
            } else if (handler.info.getMode() == 2) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 228));
                if (MarketLauncher.openExternal(handler.info.getPackageName()))
                    return;
            } else {
                return;
            }
        }

        handler.manager.startDialogUpdate(handler.activity, versionKey, handler.info, button, progressBar, type);
    }
}
