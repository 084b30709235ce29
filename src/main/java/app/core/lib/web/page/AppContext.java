/*
 * Opens a URL in one of two in-app screens. openWebView sends url, title and referrer to
 * WebViewActivity as separate intent extras and does so only for an Activity context. open and
 * openInBrowser wrap url and title in a PageInfo and send it to BrowserActivity. The one shared
 * instance comes from Singleton's lookup by class.
 */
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

    /**
     * Returns the instance that Singleton keeps for this class, cast back to AppContext.
     */
    public static AppContext getInstance() {
        return (AppContext) Singleton.getInstance(AppContext.class);
    }

    public void open(Context context, String url) {
        // The title is passed as null, so the PageInfo reaches BrowserActivity with no title.
        openInBrowser(context, url, null);
    }

    public void openWebView(Context context, String url, String title, String referrer) {
        // Only an Activity context starts the screen; any other context takes the log branch.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The extra keys are strings produced by StringDecoder and StringCipher, and any code
            // that reads these extras needs the same keys.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 84), url);
            intent.putExtra(StringCipher.decode(new byte[]{}, 154), title);
            intent.putExtra(StringCipher.decode(new byte[]{}, 219), referrer);
            context.startActivity(intent);
        } else {
            // Without an Activity the page is not opened, only logged
            String message = StringDecoder.decode(new byte[]{}, 138) + url;
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 145), message);
        }
    }

    public void openInBrowser(final Context context, final String url, final String title) {
        // The start runs inside a Runnable handed to HandlerUtils.post rather than inline, and
        // unlike openWebView the context type is not checked.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BrowserActivity.class);
                // The new PageInfo keeps its constructor defaults for every field except url and
                // title.
                PageInfo page = new PageInfo();
                page.url = url;
                page.title = title;
                // The whole PageInfo goes as one Parcelable extra, and the receiving side rebuilds
                // it through PageInfo.CREATOR.
                intent.putExtra(StringDecoder.decode(new byte[]{}, 173), page);
                context.startActivity(intent);
            }
        });
    }
}
