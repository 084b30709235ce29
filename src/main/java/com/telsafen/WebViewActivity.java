/*
 * Shows one web page, named by the launching Intent, in a WebView and lets the page send results
 * back to the caller. onCreate reads the url, title and website extras, sets up the WebView, and
 * attaches PageClient, ChromeClient, DownloadHandler and JsBridge. These share the activity fields
 * loadingView, errorLayout and loadFailed to switch between the loading view, the page and the
 * error panel. A main-frame load error sets loadFailed to 1 and shows the panel, and the retry
 * view clears it and reloads. File inputs park the WebView callback in fileCallback until
 * onActivityResult answers it, and confirmed downloads go to TaskManager.
 */
package com.telsafen;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ahgd.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.assets.crypto.Logger2;
import app.cache.TaskManager;
import app.model2.ProductInfo;
import app.core.util.asset.strings.PlaceholderStub;
import app.core.util.asset.strings.StringDecoder2;

public class WebViewActivity extends Activity {
   
    /**
     * Tapping this hides the error panel and reloads the url that onCreate settled on, after any
     * agreement rewrite.
     */
    public TextView retryView;
    public RelativeLayout errorLayout;
    public WebView webView;
    /**
     * Shown when a page starts loading and hidden when it finishes or fails; every use is
     * null-checked, so the layout may lack this view.
     */
    public View loadingView = null;
    /**
     * Set to 1 by a main-frame load error and back to 0 only by the retry tap; while it is 1,
     * onPageFinished shows the error panel again.
     */
    public int loadFailed = 0;
    /**
     * web view load progress
     */
    public int progress;

    /**
     * Held from onShowFileChooser until onActivityResult passes it a value; it is cleared only
     * after a delivery, so each held callback is answered once.
     */
    public ValueCallback<Uri[]> fileCallback;

    /**
     * Matches the file picker's result in onActivityResult against other activity results.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x9001;

    // Server of the agreement page (a setting; a run may point it elsewhere)
    public static String agreementServer = "http://203.0.113.10:8086";
    /**
     * onCreate replaces any url containing this whole text with the user agreement page on
     * agreementServer.
     */
    public static final String AGREEMENT_PAGE = "https://h.publisher.example/pro/agreement.html?t=76&appname=暗黑格斗&c=xiaomi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();

        setContentView(R.layout.xkj);

        String url;
        final String title;
        loadingView = findViewById(R.id.x_p);
        errorLayout = findViewById(R.id.xw0);
        retryView = findViewById(R.id.xc4);
        // The error panel starts hidden; only a load error, or onPageFinished while loadFailed is
        // 1, shows it.
        errorLayout.setVisibility(View.GONE);

        // The close button keeps its layout text when the device language matches the compared
        // value, and gets a replacement label otherwise.
        TextView closeButton = findViewById(R.id.ivo);
        if (closeButton != null) {
            Configuration configuration = getResources().getConfiguration();
            Locale locale = configuration.locale;
            String language = locale.getLanguage();

            if (!language.equalsIgnoreCase(PlaceholderStub.decode(new byte[]{}, 108))) {
                closeButton.setText(StringDecoder2.decode(new byte[]{}, 62));
            }
        }

        webView = findViewById(R.id.dzu);
        // These settings apply to every page this WebView loads, including links that
        // shouldOverrideUrlLoading keeps inside it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //开启JavaScript支持
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setAllowContentAccess(true);//设置可以访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // The SDK checks are needed because setMixedContentMode exists only from Lollipop and
        // setSafeBrowsingEnabled only from O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = this.getIntent();
        url = intent.getStringExtra(PlaceholderStub.decode(new byte[]{}, 241));
        title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 254));
        String website = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 36));
        // Built-in zoom is turned on only for two exact website values; a null, empty or other
        // value turns it off.
        if (!TextUtils.isEmpty(website) &&
            (website.equals(PlaceholderStub.decode(new byte[]{}, 95)) ||
            website.equals(PlaceholderStub.decode(new byte[]{}, 165)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation; //获取屏幕方向
        // In landscape the text zoom stays at the WebView default; only portrait with one specific
        // website value changes it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(website) && website.equals(StringDecoder2.decode(new byte[]{}, 45))) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                // The width ratio is rounded half-up to two decimals and then capped at 1. For
                // example, 1080 px gives 1.2558, rounded to 1.26 and capped to 1, so textZoom is
                // 230. A width of 720 px gives 0.8372, rounded to 0.84, so textZoom is 193.
                double scale = new BigDecimal( screenWidth /860.0f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double zoomScale = Math.min(scale, 1);
                int textZoom = (int)(230*zoomScale);
                webSettings.setTextZoom(textZoom); //文字内容放大倍数
            }
        }
        // With no url the activity shows a toast and finishes. finish() only schedules the close,
        // so the setup below still runs, with url still null.
        if (url != null) {
            // The match uses contains, so the url is rewritten only when it includes the whole
            // AGREEMENT_PAGE text, with its query string.
            if (url.contains(AGREEMENT_PAGE)) {
                url = agreementServer + "/app/user_agreement_app.html";
            }

            webView.loadUrl(url);
        } else {
            Configuration config = getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            String msg = language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 200)) ?
                PlaceholderStub.decode(new byte[]{}, 92) :
                StringDecoder2.decode(new byte[]{}, 64);

            Toast toast = Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
        }

        // String concatenation writes a null url as the text null, so this log line works on the
        // no-url path as well.
        String content = PlaceholderStub.decode(new byte[]{}, 159) + url;
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 142), content);

        // The url is copied to a final local so the anonymous listener can capture it; this copy
        // holds the url after any agreement rewrite.
        final String reloadUrl = url;
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 300 ms fade from transparent to opaque gives feedback on the tap.
                ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                anim.setDuration(300);
                anim.start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    // With an empty url the tap only hides the error panel and loads nothing.
                    if (!TextUtils.isEmpty(reloadUrl)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }

                        // loadFailed is cleared before reloading, so onPageFinished for the new
                        // load shows the panel only if a new error sets the flag again.
                        loadFailed = 0;
                        webView.loadUrl(reloadUrl);
                    }
                }
            }
        });

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page JavaScript reaches JsBridge under the name returned by StringDecoder2; every page
        // loaded in this WebView can call its methods.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 160));

        // The website text fills the header, and ChromeClient.onReceivedTitle may replace it later
        // with the page title.
        if (website != null) {
            TextView websiteView = findViewById(R.id.d_6);
            websiteView.setText(website);
        }

        // When a title extra is present, the lyu button is removed and the WebView is stretched to
        // fill the space below ok3 with no margins.
        if (title != null) {
            ImageButton freeGetButton = findViewById(R.id.lyu);
            if (freeGetButton != null) {
                ViewGroup parent = (ViewGroup)freeGetButton.getParent();
                if (parent != null) {
                    parent.removeView(freeGetButton);
                }

                RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ok3);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * These methods run on a WebView background thread, not the UI thread. giveReward and jumpTo
     * only set the result (code 2 or 3, with the page's data), so the caller receives it when the
     * activity finishes, for example through goback.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String data) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 15), data);
            WebViewActivity.this.setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String data) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 219), data);
            WebViewActivity.this.setResult(3, intent);
        }
    }

    @Override
    public void onBackPressed() {
        WebViewActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it always closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets result code 2 with no data Intent, unlike giveReward, which attaches the page's data.
     */
    public void onFreegetButtonClick(View view) {
        this.setResult(2);
        this.finish();
    }

    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }

    /**
     * Shows at most one download confirmation at a time, and a null dialog means none is showing.
     * url is overwritten on every request, so confirming downloads the latest requested url, even
     * if the dialog was opened for an earlier one.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            this.showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            this.url = url;

            // If a dialog is already showing, a new request only updates url.
            if (dialog == null) {
                String title = PlaceholderStub.decode(new byte[]{}, 71);
                String message = PlaceholderStub.decode(new byte[]{}, 229);
                String confirmText = StringDecoder2.decode(new byte[]{}, 123);
                String cancelText = StringDecoder2.decode(new byte[]{}, 54);

                Configuration configuration = getResources().getConfiguration();
                Locale locale = configuration.locale;
                String language = locale.getLanguage();
                // When the device language does not match the compared value, all four default
                // texts are replaced.
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 183))) {
                    title = PlaceholderStub.decode(new byte[]{}, 241);
                    message = StringDecoder2.decode(new byte[]{}, 216);
                    confirmText = PlaceholderStub.decode(new byte[]{}, 160);
                    cancelText = PlaceholderStub.decode(new byte[]{}, 105);
                }

                dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(message)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownloadTask(DownloadHandler.this.url);
                            // All three exits, confirm, cancel button and back-key cancel, clear
                            // dialog, so the next download shows a new one.
                            DownloadHandler.this.dialog = null;
                        }
                    }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadHandler.this.dialog = null;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DownloadHandler.this.dialog = null;
                        }
                    }).show();
                // Touches outside the dialog do not dismiss it, but the back key still cancels it
                // through the OnCancelListener.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Only task.url and task.title go into the submitted TaskInfo. The note gets the current
         * time in milliseconds appended, so each submission gets its own note.
         */
        public final void startDownloadTask(String url) {
            ProductInfo task = new ProductInfo();
            task.state = 0;
            task.priority = 0;
            task.mode = 1;

            Configuration configuration = getResources().getConfiguration();
            Locale locale = configuration.locale;
            String language = locale.getLanguage();
            task.title = language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 92)) ?
                StringDecoder2.decode(new byte[]{}, 155) : StringDecoder2.decode(new byte[]{}, 21);

            task.url = url;
            task.flag = 0;

            TaskManager taskManager = TaskManager.getInstance(WebViewActivity.this);
            TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(task.url);
            taskInfo.setKey(task.title);
            taskInfo.setNote(StringDecoder2.decode(new byte[]{}, 196) + System.currentTimeMillis());
            taskManager.submitTask(taskInfo);
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 144));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Loading the error page in onReceivedError starts a new page cycle, and its
            // onPageStarted hides the panel. This check shows the panel again once that page
            // finishes.
            if (loadFailed == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(PlaceholderStub.decode(new byte[]{}, 49), PlaceholderStub.decode(new byte[]{}, 79));
            // Every page start hides the panel but leaves loadFailed unchanged.
            errorLayout.setVisibility(View.GONE);

            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String content = PlaceholderStub.decode(new byte[]{}, 150) + description;
            Log.d(PlaceholderStub.decode(new byte[]{}, 65), content);

            loadFailed = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // view and webView refer to the same WebView here, so the second loadUrl starts right
            // after the first and replaces it.
            if (view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 103));
                webView.loadUrl(PlaceholderStub.decode(new byte[]{}, 144) +
                    StringDecoder2.decode(new byte[]{}, 176));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String content = StringDecoder2.decode(new byte[]{}, 159) + error;
            Log.d(PlaceholderStub.decode(new byte[]{}, 88), content);
            // Errors in subresources such as images or scripts are ignored, so only a failed main
            // page shows the error panel.
            if (!request.isForMainFrame()) {
                return;
            }

            loadFailed = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if(view != null) {
                view.loadUrl(PlaceholderStub.decode(new byte[]{}, 213));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 169) +
                    StringDecoder2.decode(new byte[]{}, 138));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 6));

            errorLayout.setVisibility(View.GONE);
            if (url.startsWith(StringDecoder2.decode(new byte[]{}, 42)) ||
                    url.startsWith(StringDecoder2.decode(new byte[]{}, 128))) {
                return false;
            }

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 48),uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {}
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String content = StringDecoder2.decode(new byte[]{}, 232) + message;
            Log.d(StringDecoder2.decode(new byte[]{}, 30), content);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String hint = PlaceholderStub.decode(new byte[]{}, 219);
            String ok =PlaceholderStub.decode(new byte[]{}, 125);

            Configuration configuration = getResources().getConfiguration();
            Locale locale = configuration.locale;
            String language = locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 177))) {
                hint = StringDecoder2.decode(new byte[]{}, 153);
                ok = PlaceholderStub.decode(new byte[]{}, 166);
            }
            builder.setTitle(hint)
                    .setMessage(message)
                    .setPositiveButton(ok, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String content = StringDecoder2.decode(new byte[]{}, 213) + keyCode+
                            PlaceholderStub.decode(new byte[]{}, 249) + event;
                    Log.v(StringDecoder2.decode(new byte[]{}, 64), content);

                    return true;
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String content = StringDecoder2.decode(new byte[]{}, 101) + newProgress;
            Log.d(StringDecoder2.decode(new byte[]{}, 214), content);

            // Holds the latest load progress, from 0 to 100, written on each callback.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String content = StringDecoder2.decode(new byte[]{}, 15) + title;
            Log.d(PlaceholderStub.decode(new byte[]{}, 204), content);

            Intent intent = getIntent();
            String presetTitle = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 129));

            TextView websiteView = findViewById(R.id.d_6);
            if (presetTitle == null || presetTitle.length() == 0) {
                websiteView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> pathCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.decode(new byte[]{}, 149), PlaceholderStub.decode(new byte[]{}, 4));

            fileCallback = pathCallback;
            openFilePicker();
            return true;
        }
    }

    /**
     * Opens the picker inside a system chooser, so its result returns to onActivityResult with
     * REQUEST_CODE_FILE_CHOOSER.
     */
    public final void openFilePicker() {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 151));
        intent.addCategory(StringDecoder2.decode(new byte[]{}, 211));
        intent.setType(PlaceholderStub.decode(new byte[]{}, 234));
        String chooseTitle = PlaceholderStub.decode(new byte[]{}, 95);
        startActivityForResult(Intent.createChooser(intent, chooseTitle), REQUEST_CODE_FILE_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String content = StringDecoder2.decode(new byte[]{}, 60) + requestCode + PlaceholderStub.decode(new byte[]{}, 17);
        Log.d(StringDecoder2.decode(new byte[]{}, 195), content);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE_CHOOSER && fileCallback != null) {
                // If the Intent is missing, the array holds one null entry rather than being
                // empty.
                Uri result = data == null ? null : data.getData();
                Uri[] results = {result};

                fileCallback.onReceiveValue(results);
            } else {
                return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (fileCallback == null) {
                return;
            }

            fileCallback.onReceiveValue(null);
        } else {
            return;
        }

        fileCallback = null;
    }
}
