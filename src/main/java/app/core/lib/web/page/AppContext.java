package app.core.lib.web.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.BrowserActivity;
import com.telsafen.WebViewActivity;

import app.ui.util.task.cache.Singleton;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;
import app.text.codec.strings.internal.StringCipher;
import app.text.codec.strings.internal.StringDecoder;

public class AppContext extends Singleton {

    public static AppContext getInstance() {
        return (AppContext) Singleton.getInstance(AppContext.class);
    }

    public void open(Context context, String id) {
        openInBrowser(context, id, null);
    }

    public void openWebView(Context context, String url, String title, String referrer) {
        if (context instanceof Activity) {
            Intent myIntent = new Intent(context, WebViewActivity.class);
            myIntent.putExtra(StringDecoder.decode(new byte[]{}, 84), url);
            myIntent.putExtra(StringCipher.decode(new byte[]{}, 154), title);
            myIntent.putExtra(StringCipher.decode(new byte[]{}, 219), referrer);
            context.startActivity(myIntent);
        } else {
            // Without an Activity the page is not opened, only logged
            String msg = StringDecoder.decode(new byte[]{}, 138) + url;
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 145), msg);
        }
    }

    public void openInBrowser(final Context context, final String url, final String title) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent myIntent = new Intent(context, BrowserActivity.class);
                PageInfo app = new PageInfo();
                app.url = url;
                app.title = title;
                myIntent.putExtra(StringDecoder.decode(new byte[]{}, 173), app);
                context.startActivity(myIntent);
            }
        });
    }
}
