/*
 * Records in SharedPreferences whether the user accepted the privacy agreement, and drives the
 * consent flow. show checks the stored flag through the shared instance: if set, onAccepted runs
 * at once; otherwise the callback is kept on the instance and PrivacyAgreementActivity starts with
 * the resource id as an extra. Preference file and key names come from StringDecoder or
 * StringDecoder2 calls.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralmevio.PrivacyAgreementActivity;

import app.security.strings.codec.decode.StringDecoder;
import app.security.strings.codec.decode.StringDecoder2;

import java.lang.ref.WeakReference;

public class PrivacyHelper {

    /**
     * Application context held weakly; once it is cleared, each preference method does nothing or
     * reports false.
     */
    public WeakReference<Context> contextRef;
    public static PrivacyHelper instance;// 本类的单例

    public ConsentCallback callback;

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5, plus 0.5
        // is 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static PrivacyHelper getInstance(Context context) {
        // Created lazily without synchronization; the context passed on later calls is ignored.
        if (instance == null) {
            instance = new PrivacyHelper(context);
        }
        return instance;
    }

    public static void show(Activity activity,int resID, ConsentCallback callback) {
        if (!getInstance(activity).isAgreed()) {
            // Kept on the shared instance until a later show call replaces it.
            getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, PrivacyAgreementActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 11), resID);
            activity.startActivity(intent);
        } else {
            callback.onAccepted();
        }
    }

    public PrivacyHelper(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public void setAgreed() {
        if (this.contextRef.get() != null) {
            SharedPreferences preferences = this.contextRef.get().getSharedPreferences(StringDecoder2.decode(new byte[]{}, 70), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(StringDecoder2.decode(new byte[]{}, 19), true);
            // commit writes synchronously, unlike apply, which writes in the background.
            editor.commit();
        }
    }

    public boolean isAgreed() {
        if (this.contextRef.get() != null) {
            final SharedPreferences preferences = this.contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 204), Context.MODE_PRIVATE);
            return preferences.getBoolean(StringDecoder.decode(new byte[]{}, 168), false);
        }
        return false;
    }

    public void clearAgreed() {
        if (this.contextRef.get() != null) {
            SharedPreferences preferences = this.contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 46), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 96), false);
            editor.commit();
        }
    }
}
