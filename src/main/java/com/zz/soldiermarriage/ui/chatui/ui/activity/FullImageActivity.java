package com.zz.soldiermarriage.ui.chatui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.biz.base.BaseActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.chatui.enity.FullImageInfo;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen view of a chat image. Takes the sticky FullImageInfo posted by SessionActivity
 * (removing it), grows the image from the tapped thumbnail's place and size to the full screen,
 * and closes on a tap, without window transitions. Without an info it closes at once.
 */
public class FullImageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        FullImageInfo info = EventBus.getDefault().removeStickyEvent(FullImageInfo.class);
        if (info == null) {
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.image);
        GlideImageLoader.getInstance().displayImage(this, info.getImageUrl(), imageView, R.mipmap.ic_default_squre, ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        imageView.post(() -> {
            if (imageView.getWidth() == 0 || imageView.getHeight() == 0 || info.getWidth() == 0 || info.getHeight() == 0) {
                return;
            }
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            imageView.setPivotX(0);
            imageView.setPivotY(0);
            imageView.setScaleX(info.getWidth() / (float) imageView.getWidth());
            imageView.setScaleY(info.getHeight() / (float) imageView.getHeight());
            imageView.setTranslationX(info.getLocationX() - location[0]);
            imageView.setTranslationY(info.getLocationY() - location[1]);
            imageView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250).start();
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
