/*
 * Full-screen viewer for a single image whose file path or URL arrives in the "url" intent extra,
 * which the static startActivity helper sets. onCreate binds the PhotoView, sets a black status
 * bar, and makes both the back button and a tap on the photo finish the screen. It then picks
 * local-file or network loading from the string's prefix.
 */
package com.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.biz.http.R;
import com.biz.util.ImageUtils;
import com.biz.util.RxUtil;
import com.biz.util.StatusBarHelper;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ShowImageActivity extends BaseActivity {
    private PhotoView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        String url = getIntent().getStringExtra("url");
        // initView has to run before the display calls below, because it assigns imageView.
        initView();


        /***************           状态栏          **************/
        StatusBarHelper.setStatusBarMode(this, false, R.color.black);
        RxUtil.click(findViewById(R.id.btn_back)).subscribe(aVoid -> finish());

        if (url.indexOf("http") != 0) {
            ImageUtils.getInstance().displayLocalFileImage(imageView, new File(url));
        } else {
            ImageUtils.getInstance().displayNetImageWithError(imageView, url);
        }
    }

    private void initView() {
        imageView = (PhotoView) findViewById(R.id.imgView);
        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * The view only supplies a Context for building the Intent and starting the activity.
     */
    public static void startActivity(View view, String url) {
        Intent intent = new Intent(view.getContext(), ShowImageActivity.class);
        intent.putExtra("url", url);
        view.getContext().startActivity(intent);
    }
}
