/*
 * Shows a web page inside the app under a toolbar, taking the URL from the intent's data and the
 * title from an extra. The two static starters build that intent, and onCreate reads it back.
 * onCreate puts a progress bar into the app bar, adds a new WebView to the content frame, applies
 * the settings and both clients, and then loads the URL. MyChromeClient drives the progress bar
 * from load progress, and MyWebViewClient keeps navigation inside the WebView. Back steps through
 * the WebView history before the activity finishes with RESULT_OK.
 */
package com.zz.soldiermarriage.ui.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.biz.base.BaseActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.App;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra key written by both starters and read in onCreate for the toolbar title.
     */
    public static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";

    /**
     * Stays null when the intent carries no data URI, and onCreate then passes that null to
     * loadUrl.
     */
    protected String url = null;
    protected WebView mWebView;
    protected ProgressBar mPageLoadingProgressBar;

    /**
     * The URL travels as intent data rather than as an extra, which is why onCreate reads it with
     * getData().
     */
    public static void startWebView(Activity activity, String url, String title) {
        IntentBuilder.Builder().setData(Uri.parse(url))
                .putExtra(TOOLBAR_TITLE, title)
                .setClass(activity, WebViewActivity.class)
                .startActivity();
    }

    /**
     * Builds the same intent but starts it for a result, so the caller receives RESULT_OK when
     * onBackPressed finishes from the first page.
     */
    public static void startWebView(Activity activity, String url, String title, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(TOOLBAR_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_layout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_holder);

        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        // Inflated with attachToRoot false so it can be inserted at a chosen position; index 1
        // places it right after the app bar's first child.
        View progressBar = getLayoutInflater().inflate(R.layout.progressbar, appbar, false);
        mPageLoadingProgressBar = (ProgressBar) progressBar;
        appbar.addView(progressBar, 1);

        // Built with the application context rather than this activity, then added to
        // frame_holder, the content area of the toolbar layout.
        mWebView = new WebView(App.getAppContext());
        frameLayout.addView(mWebView);

        Uri uri = getIntent().getData();
        String title = getIntent().getStringExtra(TOOLBAR_TITLE);
        // mToolbar comes from BaseActivity; if the extra is missing, the title is null.
        mToolbar.setTitle(title);
        if (uri != null) {url = uri.toString();}

        // remote debugging:Android 4.4 以上可以设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs only on KitKat and later, where this static call keeps remote debugging of
            // WebView content switched off for the whole process.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Set before loadUrl so that the first navigation already goes through MyWebViewClient.
        mWebView.setWebViewClient(new MyWebViewClient());
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);
        mWebView.setWebChromeClient(new MyChromeClient());

        // Called last, so the first page loads with every setting and both clients already in
        // place.
        mWebView.loadUrl(url);
    }

    class MyChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int i) {
            super.onProgressChanged(view, i);

            mPageLoadingProgressBar.setProgress(i);
            LogUtil.print("i=" + i);
            // The bar is visible for any progress below 100 and becomes GONE at exactly 100. For
            // example, 40 shows it at 40 percent, and 100 hides it without leaving empty space.
            if (mPageLoadingProgressBar != null && i != 100) {
                mPageLoadingProgressBar.setVisibility(View.VISIBLE);
            } else if (mPageLoadingProgressBar != null) {
                mPageLoadingProgressBar.setVisibility(View.GONE);

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
        }

    }

    /**
     * Returning false from shouldOverrideUrlLoading lets this WebView load each link itself
     * instead of handing it to another app.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        /**
         * On API 23 and later the WebView calls this variant, which unpacks the request and error
         * into the four-argument form so that both paths reach one handler.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    /**
     * Goes back through the WebView's page history first and finishes only when no earlier page is
     * left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes without setting a result, unlike onBackPressed.
     */
    protected void onBack() {
        finish();
    }
}
