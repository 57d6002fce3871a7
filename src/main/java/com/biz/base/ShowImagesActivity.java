/*
 * Swipeable gallery of several images. startActivity copies the list into an ArrayList and passes
 * it with a start index as intent extras. onCreate reads both back, shows an "n/total" counter,
 * gives the ConvenientBanner one PhotoView page per string, and jumps to the start index. Each
 * page is filled by NetworkImageHolderView, which picks file or network loading by an "http"
 * prefix. Tapping a photo or the back button closes the screen, and the page-change listener keeps
 * the counter in step.
 */
package com.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.http.R;
import com.biz.util.ImageUtils;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.StatusBarHelper;
import com.biz.widget.convenientbanner.ConvenientBanner;
import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.biz.widget.convenientbanner.holder.Holder;
import com.biz.widget.convenientbanner.listener.OnPageChangeListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImagesActivity extends BaseActivity {
    private ConvenientBanner convenientBanner;
    private TextView tv_hint_num;
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        // -1 is the default when the extra is absent, which would make the counter read "0/size".
        index = getIntent().getIntExtra("imageIndex", -1);
        ArrayList<String> urlList = getIntent().getStringArrayListExtra("urls");

        tv_hint_num = (TextView) findViewById(R.id.tv_hint_num);
        // Evaluation runs left to right, so index + 1 is added numerically before concatenation:
        // index 2 with 5 urls shows "3/5", not "21/5".
        tv_hint_num.setText(index + 1 + "/" + urlList.size());

        initView();

        // One holder is made per inflated item_images_details view. The view is cast to PhotoView,
        // so that layout's root must be a PhotoView, and each page gets its own tap-to-close
        // listener.
        convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        PhotoView photoView = (PhotoView) itemView;
                        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(ImageView view, float x, float y) {
                                finish();
                            }
                        });
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_images_details;
                    }
                }, urlList);
        convenientBanner.setFirstItemPos(index);


        /***************           状态栏          **************/
        StatusBarHelper.setStatusBarMode(this, false, R.color.black);
        RxUtil.click(findViewById(R.id.btn_back)).subscribe(aVoid -> finish());

        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first of 4 pages shows "1/4".
                tv_hint_num.setText(position + 1 + "/" + urlList.size());
            }
        });
    }

    private void initView() {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    }

    public static void startActivity(View view, List<String> urls, int position) {
        // The caller's List may be any implementation, so its items are copied into an ArrayList,
        // the type the receiver reads back with getStringArrayListExtra.
        ArrayList<String> arrayList = Lists.newArrayList();
        arrayList.addAll(urls);
        Intent intent = new Intent(view.getContext(), ShowImagesActivity.class);
        intent.putExtra("imageIndex", position);
        intent.putExtra("urls", arrayList);
        view.getContext().startActivity(intent);
    }

    /**
     * Binds one image string to its page's PhotoView: initView caches the view, and updateUI loads
     * the string into it.
     */
    public class NetworkImageHolderView extends Holder<String> {
        private PhotoView photoView;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            photoView = (PhotoView) itemView;
        }

        @Override
        public void updateUI(String data) {
            // This uses the same prefix rule as the single-image viewer: a string with "http" at
            // index 0 (which includes "https") loads from the network, and any other string is
            // treated as a file path.
            if (data.indexOf("http") != 0) {
                ImageUtils.getInstance().displayLocalFileImage(photoView, new File(data));
            } else {
                ImageUtils.getInstance().displayNetImageWithError(photoView, data);
            }
        }
    }
}
