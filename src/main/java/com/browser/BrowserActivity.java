/*
 * Makes a WebView fill the screen, takes a PageInfo parcelable from the launch intent and loads
 * its url, finishing at once when either is missing.
 */
package com.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.core.lib.web.page.PageInfo;
import app.text.codec.strings.internal.StringDecoder;

// The in-app browser AppContext.openInBrowser starts: shows the page a PageInfo extra names.
public class BrowserActivity extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // The extra's name comes from this StringDecoder; the starting intent must use the same
        // name, or page is null.
        PageInfo page = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 173));
        if (page == null || page.url == null) {
            finish();
            return;
        }
        // Without a title the activity keeps its default label.
        if (page.title != null) {
            setTitle(page.title);
        }
        webView.loadUrl(page.url);
    }
}
