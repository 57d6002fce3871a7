/*
 * Displays an HTML text page, such as an agreement, in a WebView. The title comes from the
 * KEY_TITLE intent extra and the content type from KEY_TYPE. onViewCreated calls initData, which
 * shows a progress view and asks CommonViewModel for the content. It then observes the result,
 * wraps the "content" HTML in a page shell and loads it. The progress view is dismissed when the
 * page finishes loading, after imgReset has resized images. It is also dismissed at once when the
 * result has no content.
 */
package com.zz.soldiermarriage.ui.regist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.biz.base.BaseLiveDataFragment;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;

public class ProtocolH5Fragment extends BaseLiveDataFragment {
    /**
     * Obtained in initData; its aboutUs request fills the LiveData observed there.
     */
    CommonViewModel mCommonViewModel;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        webView = (WebView) findViewById(R.id.wb_view);
        mCommonViewModel = CommonViewModel.registerSingleViewModel(this);
        // Shown before the request so the user sees loading until onPageFinished or the
        // empty-result branch dismisses it.
        showProgressView();
        mCommonViewModel.aboutUs(getIntent().getStringExtra("KEY_TYPE"));
        // A null map or a map without a "content" key skips rendering and only hides the progress
        // view, leaving the WebView empty.
        mCommonViewModel.getAboutUsInfo().observe(this, map -> {
            if (map != null && map.containsKey("content")) {
                String html = map.get("content");
                WebSettings wvSettings = webView.getSettings();
                wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局排列算法
                // JavaScript has to be on for both the onload script in the page shell and the
                // javascript: URL run by imgReset.
                wvSettings.setJavaScriptEnabled(true);
                wvSettings.setSupportZoom(true);// 支持缩放
                wvSettings.setDefaultTextEncodingName("UTF-8");
                // The page shell sets a device-width viewport with user scaling off, a 14px body
                // font and word wrapping for paragraphs. Its onload script sets every img to full
                // width and auto height.
                String pre = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1,  user-scalable=no' /><meta name='apple-mobile-web-app-capable' content='yes' /> <meta name='format-detection' content='telephone=no' /><style type=\"text/css\">body {font-size:14px;height:auto;} p { word-wrap:break-word;}</style> </head><body><script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%';$img[p].style.height ='auto'}}</script>";
                String value = pre + html + "</body></html>";
                // The body and closing tags are appended around the server HTML. With a null base
                // URL, relative links in the content have no site to resolve against.
                webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Once the page has loaded, images are capped to the screen width and the
                        // spinner started in initData is removed.
                        super.onPageFinished(view, url);
                        imgReset();
                        dismissProgressView();
                    }

                    @Override
                    public void onScaleChanged(WebView view, float oldScale, float newScale) {
                        super.onScaleChanged(view, oldScale, newScale);
                    }
                });
            } else {
                dismissProgressView();
            }
        });
    }


    /**
     * 实现图片适应屏幕的关键代码
     */
    final void imgReset() {
        // Runs after onPageFinished, so it reaches images present once loading ends. It limits
        // each img to 100% max width with auto height, so wide images no longer overflow the
        // screen.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
}
