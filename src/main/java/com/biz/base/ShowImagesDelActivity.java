/*
 * Shows a swipeable full-screen pager of images, given as a list of file paths or URLs plus a
 * starting position, and lets the user delete the image on screen. onCreate fills urlList from the
 * launching Intent, builds the banner pages, and keeps index and the "n/total" toolbar title in
 * step with the page the user selects. The right toolbar action posts a DelImageEvent with the
 * current index, removes that entry and rebuilds the pages. When it removes the only remaining
 * image, it closes the screen instead. The static startActivity packs the extras under the same
 * keys that onCreate reads.
 */
package com.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.biz.http.R;
import com.biz.util.ImageUtils;
import com.biz.util.Lists;
import com.biz.widget.Toolbar;
import com.biz.widget.convenientbanner.ConvenientBanner;
import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.biz.widget.convenientbanner.holder.Holder;
import com.biz.widget.convenientbanner.listener.OnPageChangeListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:图片详情预览
 */
public class ShowImagesDelActivity extends BaseActivity {

    private ConvenientBanner convenientBanner;

    /**
     * Zero-based position of the page on screen; it starts as the "imageIndex" extra, or -1 if
     * that extra is absent, in which case the title reads "0/n".
     */
    private int index;
    ArrayList<String> urlList = Lists.newArrayList();
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        index = getIntent().getIntExtra("imageIndex", -1);
        // The URLs are copied only when the extra is present and non-empty; otherwise urlList
        // stays empty.
        if (Lists.isNotEmpty(getIntent().getStringArrayListExtra("urls"))) {
            urlList.addAll(getIntent().getStringArrayListExtra("urls"));
        }
        initView();

        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                ((PhotoView) itemView).setOnPhotoTapListener(new OnPhotoTapListener() {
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
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping index in sync with the banner makes both the title and the delete action
                // refer to the visible page.
                index = convenientBanner.getCurrentItem();
                updateTitle();
            }
        });
        updateTitle();
        setToolbarRightText("删除");

    }

    @Override
    protected void onToolbarRightClicked() {
        if(urlList.size()>1){
            // The event is posted before removal, so it carries the position in the list as it
            // stood before the deletion.
            EventBus.getDefault().post(new DelImageEvent(index));
            urlList.remove(index);
            // After deleting the last page, the index steps back by one. For example, with three
            // images at index 2, removal leaves size 2, so index becomes 1 and the title reads
            // "2/2".
            index = index == urlList.size() ? index - 1 : index;
            // Pages are rebuilt from the shortened list, and the banner reopens at the adjusted
            // index.
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {

                    ((PhotoView) itemView).setOnPhotoTapListener(new OnPhotoTapListener() {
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
        }else{
            // Deleting the only image leaves nothing to show, so the screen closes after notifying
            // subscribers.
            EventBus.getDefault().post(new DelImageEvent(index));
            urlList.remove(index);
            finish();
        }
        updateTitle();


    }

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
            // Paths that do not begin with "http" are loaded as local files; "http" and "https"
            // addresses go to the network loader.
            if (data.indexOf("http") != 0) {

                ImageUtils.getInstance().displayLocalFileImage(photoView, new File(data));
            } else {
                ImageUtils.getInstance().displayNetImageWithError(photoView, data);
            }


        }
    }

    private void updateTitle() {
        if (mToolbar != null) {
            // Shows a one-based position; for example, index 0 of 4 images gives "1/4".
            mToolbar.setTitle((index + 1) + "/" + urlList.size());
        }
    }

    private void initView() {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);

    }

    public static void startActivity(View view, List<String> urls, int position) {
        // The list is copied into an ArrayList because the Intent carries it as a string ArrayList
        // under "urls", which onCreate reads back.
        ArrayList<String> addUrls = Lists.newArrayList();
        addUrls.addAll(urls);
        Intent intent = new Intent(view.getContext(), ShowImagesDelActivity.class);
        intent.putExtra("imageIndex", position);
        intent.putExtra("urls", addUrls);
        view.getContext().startActivity(intent);
    }

}
