/*
 * Shows the splash layout edge to edge and asks CommonViewModel to load guide and ad data. When
 * that data is published, it waits 1.5 seconds, then opens GuideActivity with the entity and
 * finishes.
 */
package com.zz.soldiermarriage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.IntentBuilder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;

/**
 * 闪屏页面
 */
public class SplashActivity extends BaseLiveDataActivity<CommonViewModel> {

    /**
     * Main-looper handler that holds the delayed navigation so onDestroy can cancel it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initViewModel(CommonViewModel.class, getClass().getCanonicalName());

        mViewModel.loadGuideAnAd();

        mViewModel.guideAnAdEntity.observe(this, entity -> {
            // Each emission schedules its own navigation, 1500 ms after it arrives.
            handler.postDelayed(() -> {
                IntentBuilder.Builder(this, GuideActivity.class)
                        .putExtra("guideAnAdEntity", entity)
                        .overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out)
                        .startActivity()
                        .finish(this);
            }, 1500);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so leaving before the delay ends keeps a
        // destroyed activity from opening GuideActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
