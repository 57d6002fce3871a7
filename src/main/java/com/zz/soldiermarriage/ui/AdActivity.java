/*
 * Splash ad screen shown before LaunchActivity. It shows the first banner passed in "adList" and
 * counts down from 4, once a second on the main thread. When the count runs out, when skip is
 * tapped, or on return from a banner's detail page, it starts LaunchActivity and finishes; with no
 * ads it forwards at once. Ticks are posted only in onResume and cleared in onPause, so the
 * countdown halts while another screen is on top.
 */
package com.zz.soldiermarriage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.base.BaseActivity;
import com.biz.util.IntentBuilder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * 广告页面
 */

public class AdActivity extends BaseActivity implements Runnable {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * type
     * 1：不跳转
     * 2：网页
     * 3：H5文本页
     */
    private BannerEntity splashImage = null;
    /**
     * Main-thread handler; the activity itself is the posted Runnable, so
     * removeCallbacksAndMessages(null) stops the countdown.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left; run decrements before showing it, so the label reads 3, 2, 1, 0 and the fifth
     * tick forwards.
     */
    private int time = 4;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Only the first entry in the list is shown.
        ArrayList<BannerEntity> adList = getIntent().getParcelableArrayListExtra("adList");
        if (null != adList && adList.size() > 0) {
            splashImage = adList.get(0);
            //展示广告
            loadImageSplash(this, splashImage.img, ivCover);
        } else {
            enterPage();
        }

    }

    @OnClick(R.id.ll_skip)
    void clickSkip(View view) {
        enterPage();
    }

    /**
     * Opens the banner target by type: "2" loads content as a web page and "3" shows content as H5
     * text. "1", other types and empty content do nothing. Both detail screens use request code 1,
     * so returning from either continues to the launch screen.
     */
    @OnClick(R.id.iv_cover)
    void clickCover(View view) {
        if (splashImage == null) {
            return;
        }
        if (TextUtils.equals(splashImage.type, "1")) {

        } else if (TextUtils.equals(splashImage.type, "2")) {
            if (!TextUtils.isEmpty(splashImage.content)) {
                WebViewActivity.startWebView(getActivity(), splashImage.content, "详情", 1);
            }
        } else if (TextUtils.equals(splashImage.type, "3")) {
            if (!TextUtils.isEmpty(splashImage.content)) {
                IntentBuilder.Builder().putExtra("KEY_TITLE", "详情").putExtra("KEY_DATA", splashImage.content).startParentActivity(getActivity(), H5TxtFragment.class, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            enterPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts one fresh tick, and onPause removes it, so ticks do not pile up.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void loadImageSplash(AdActivity activity, String background, ImageView bgView) {
        GlideImageLoader.getInstance().displayImage(activity, background, bgView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void enterPage() {
        // Pending ticks are cancelled first so that run cannot call enterPage a second time.
        handler.removeCallbacksAndMessages(null);
        IntentBuilder.Builder(this, LaunchActivity.class).overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out).startActivity().finish(this);
    }

    @Override
    public void run() {
        if (time > 0) {
            tvTime.setText(String.valueOf(--time));
            handler.postDelayed(this, 1000);
        } else {
            enterPage();
        }
    }
}
