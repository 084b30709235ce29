/*
 * Opens WebViewActivity and drives its WebView through ShadowWebView. The activity loads the page
 * named in the intent extra, or for AGREEMENT a URL built from agreementServer. The test then
 * fires the WebViewClient, WebChromeClient and download callbacks by hand. A load error shows
 * errorLayout and its retry view reloads the page. Alerts, file choosers and downloads each go
 * through a dialog or a started activity, and the JavaScript bridge sets the activity result or
 * finishes the activity.
 */
package com.telsafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;

import com.ahgd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import app.core.lib.web.page.AppContext;
import app.core.util.asset.strings.PlaceholderStub;
import app.core.util.asset.strings.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The page key that AppContext.openWebView routes to WebViewActivity and that the activity
     * turns into the agreement URL.
     */
    static final String AGREEMENT = WebViewActivity.AGREEMENT_PAGE;

    @Test
    public void agreementPageRetriesAndBridgeAnswers() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        AppContext.getInstance().openWebView(host, AGREEMENT, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        // Static, so it must be set before the activity is built; AGREEMENT then loads
        // agreementServer plus /app/user_agreement_app.html.
        WebViewActivity.agreementServer = "http://127.0.0.1:8086";
        Intent intent = new Intent(host, WebViewActivity.class).putExtra(PlaceholderStub.decode(new byte[]{}, 241), AGREEMENT);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        String loaded = "http://127.0.0.1:8086/app/user_agreement_app.html";
        assertEquals(loaded, web.getLastLoadedUrl());

        // a failed load shows the error view; a tap on it loads the page again
        web.getWebViewClient().onReceivedError(page.webView, -2, "offline", loaded);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        // R.id.xc4 is the retry view: it hides errorLayout and loads the same URL again.
        page.findViewById(R.id.xc4).performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(loaded, web.getLastLoadedUrl());

        // alert() shows a dialog and answers the page
        final boolean[] answered = {false};
        // The JsResult's listener only records that the page got its answer.
        JsResult result = new JsResult(r -> answered[0] = true);
        web.getWebChromeClient().onJsAlert(page.webView, loaded, "hello", result);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert is answered at once, while its dialog is still showing.
        assertTrue(answered[0]);

        // a file input opens a chooser whose pick goes back to the page
        final Uri[][] picked = {null};
        // With null params the activity still starts a chooser intent for a result.
        web.getWebChromeClient().onShowFileChooser(page.webView, uris -> picked[0] = uris, (WebChromeClient.FileChooserParams) null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://picked/1");
        // A RESULT_OK result with one data Uri reaches the page's callback as a one-element array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);

        // a download link asks to confirm first
        web.getDownloadListener().onDownloadStart("http://127.0.0.1:8086/game.apk", "", "", "", 3);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Cancelling dismisses the dialog once the main looper has run.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());

        // the JS bridge: giveReward, jumpTo, goback
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface(StringDecoder2.decode(new byte[]{}, 160));
        bridge.giveReward("coins");
        // giveReward sets result code 2; jumpTo sets 3 and puts its target in the result intent.
        assertEquals(2, shadowOf(page).getResultCode());
        bridge.jumpTo("shop");
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("shop", shadowOf(page).getResultIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 219)));
        bridge.goback();
        // goback finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anyPageLoadsAndAFailedImageLeavesItShown() {
        // Any URL other than AGREEMENT is loaded as given.
        String help = "http://127.0.0.1:8086/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(PlaceholderStub.decode(new byte[]{}, 241), help);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(help, web.getLastLoadedUrl());

        // A sub-resource request, since isForMainFrame is false, so its failure is not the page's
        // own.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:8086/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        web.getWebViewClient().onReceivedError(page.webView, image, null);
        web.getWebViewClient().onPageFinished(page.webView, help);
        // A failed image does not show errorLayout, and onPageFinished does not reload the page.
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(help, web.getLastLoadedUrl());
    }

    @Test
    public void aDownloadDialogLeftWithBackAsksAgainNextTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(PlaceholderStub.decode(new byte[]{}, 241), AGREEMENT);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        web.getDownloadListener().onDownloadStart("http://127.0.0.1:8086/game.apk", "", "", "", 3);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Back dismisses the first dialog without pressing any button. The next download must
        // still build and show a new dialog rather than reuse the dismissed one.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        web.getDownloadListener().onDownloadStart("http://127.0.0.1:8086/game.apk", "", "", "", 3);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }
}
