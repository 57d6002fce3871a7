/*
 * launch passes the title and the HTML as extras. onViewCreated wraps that HTML in a minimal
 * document and loads it into the WebView.
 */
package com.zz.soldiermarriage.ui.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.sinata.hyy.R;

/**
 * Shows HTML text given with the launch: KEY_TITLE is the page title, KEY_DATA the HTML, laid out
 * at device width with images no wider than the page (like ProtocolH5Fragment, which fetches its
 * text instead).
 */
public class H5TxtFragment extends BaseFragment {

    public static void launch(Activity activity, String title, String content) {
        // The fragment is hosted by the parent activity that IntentBuilder starts, and it reads
        // these extras back through getIntent.
        IntentBuilder.Builder()
                .putExtra("KEY_TITLE", title)
                .putExtra("KEY_DATA", content)
                .startParentActivity(activity, H5TxtFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        String content = getIntent().getStringExtra("KEY_DATA");
        WebView webView = view.findViewById(R.id.wb_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The viewport fixes the scale at 1 and turns off zoom. The style sets 14px text, breaks
        // long words and scales wide images down while keeping their aspect. Null content gives an
        // empty body; any other content is inserted as it is, without escaping.
        String page = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no' />"
                + "<style type=\"text/css\">body {font-size:14px;word-wrap:break-word;} img {max-width:100%;height:auto;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
        // With a null base URL, relative links and image paths in the content have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
