/*
 * Shows a swipeable full-screen gallery of the album photos passed in through the intent. It opens
 * at the chosen index and shows a 1-based page counter as the title. The static startActivity
 * packs uid, albums, user and index under the keys that onCreate reads back. Each page change
 * updates the title, the current album and the selected state of the first action. Tapping that
 * action asks RecommendViewModel to mark the current photo, and the success observer flips the
 * flag of the album the request was sent for. The other two actions open a private chat, or the
 * VIP page for non-VIP users, and the gift picker for the shown user.
 */
package com.zz.soldiermarriage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.ImageUtils;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.StatusBarHelper;
import com.biz.widget.convenientbanner.ConvenientBanner;
import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.biz.widget.convenientbanner.holder.Holder;
import com.biz.widget.convenientbanner.listener.OnPageChangeListener;
import com.blankj.utilcode.util.ToastUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.sinata.download.utils.Logger;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.message.gift.SelectGiftFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendViewModel;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;

public class ImagesDetailActivity extends BaseLiveDataActivity<RecommendViewModel> {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    /**
     * Page to open first, read from the imageIndex extra with -1 as the default; it also feeds the
     * title as index + 1.
     */
    private int index;
    private ConvenientBanner convenientBanner;
    UserEntity item;
    /**
     * albumEntity and currentPid follow the page on screen and are rewritten by onPageSelected.
     */
    private AlbumEntity albumEntity;
    private String currentPid;
    /**
     * Holds the album a mark request was sent for, so a reply that arrives after the user swipes
     * still updates that album and not the one now shown.
     */
    private AlbumEntity pendingAlbum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_details);
        ButterKnife.bind(this);
        // The key passed to initViewModel is the view model's canonical name followed by this
        // activity's, so it is specific to this screen.
        String viewModelKey = RecommendViewModel.class.getCanonicalName() + getClass().getCanonicalName();
        initViewModel(RecommendViewModel.class, viewModelKey);
        StatusBarHelper.setStatusBarMode(getActivity(), false, R.color.black);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_000000));
        getToolbar().setTitleTextColor(getResources().getColor(R.color.white));
        getToolbar().setNavigationIcon(null);
        getTitleLine().setVisibility(View.GONE);
        StatusBarHelper.Builder(this).setStatusBarLightMode(false);
        index = getIntent().getIntExtra("imageIndex", -1);
        item = getIntent().getParcelableExtra("user");
        ArrayList<AlbumEntity> albums = getIntent().getParcelableArrayListExtra("albums");
        if (Lists.isNotEmpty(albums)) {
            // The title is 1-based: index 2 in a list of 5 albums shows 3/5.
            setTitle(String.valueOf(index + 1) + "/" + albums.size());
            albumEntity = albums.get(index);
            currentPid = albumEntity.id;
            // The first action appears selected only when is_eyeCatching equals "1"; any other
            // value, including null, leaves it unselected.
            mText1.setSelected("1".equals(albumEntity.is_eyeCatching));
        }
        // This must run before setPages, because convenientBanner stays null until initView looks
        // it up.
        initView();
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(final View itemView) {
                PhotoView photoView = (PhotoView) itemView;
                // Tapping the photo itself closes the gallery.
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
        }, albums).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int index) {
                // Repeats the setup done for the first page, so the title, the current album and
                // the selected state always match the page on screen.
                setTitle(String.valueOf(index + 1) + "/" + albums.size());
                albumEntity = albums.get(index);
                currentPid = albumEntity.id;
                mText1.setSelected("1".equals(albumEntity.is_eyeCatching));

            }
        });
        // Makes the banner open on the requested index instead of the first page.
        convenientBanner.setFirstItemPos(index);
        RxUtil.click(mText1).subscribe(o -> {
            if (albumEntity != null) {
                // A request is sent only for a photo that is not already marked, so clicking a
                // marked photo does nothing and this action never clears the flag.
                if (!"1".equals(albumEntity.is_eyeCatching)) {
                    showProgressView();
                    // Recorded before the call so the success observer knows which album to
                    // update.
                    pendingAlbum = albumEntity;
                    // The request is identified by the uid extra and the id of the photo on
                    // screen.
                    mViewModel.eyeCatching(getIntent().getStringExtra("uid"), currentPid);
                }
            }
        });
        RxUtil.click(mText2).subscribe(o -> {
            if (item == null) {
                return;
            }
            Logger.e("mText2", new Gson().toJson(item));
            // Chat opens only for VIP users; everyone else is sent to OpeningVipFragment with
            // KEY_TYPE 3.
            if (Global.getUser().isVip()) {
                ImRongHelper.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, item.getUserid(), item.nickname, null);
            } else {
                IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
            }
        });
        RxUtil.click(mText3).subscribe(o -> {
            if (item == null) {
                return;
            }
            IntentBuilder.Builder()
                    .putExtra("userId", item.getUserid())
                    .startParentActivity(getActivity(), SelectGiftFragment.class);
        });

        // On success the local flag of the requested album is flipped rather than reloaded. The
        // toast and progress dismissal still run when no requested album is recorded.
        mViewModel.getEyeCatchingSuccess().observe(this, data -> {
            dismissProgressView();
            ToastUtils.showLong("\u64cd\u4f5c\u6210\u529f");
            AlbumEntity target = pendingAlbum;
            if (target == null) {
                return;
            }
            if ("1".equals(target.is_eyeCatching)) {
                target.is_eyeCatching = "0";
            } else {
                target.is_eyeCatching = "1";
            }
            // The selected state is refreshed from the album now on screen; if the user swiped
            // away, the flipped album shows its new state when its page is selected again.
            if (albumEntity != null) {
                mText1.setSelected("1".equals(albumEntity.is_eyeCatching));
            }
        });

    }

    private void initView() {
        convenientBanner = findViewById(R.id.convenientBanner);

    }

    /**
     * 启动Activity
     *
     * @param view
     * @param albums
     * @param index
     */
    public static void startActivity(View view, String uid, ArrayList<AlbumEntity> albums, UserEntity item, int index) {
        Intent intent = new Intent(view.getContext(), ImagesDetailActivity.class);
        intent.putExtra("imageIndex", index);
        intent.putExtra("albums", albums);
        intent.putExtra("uid", uid);
        intent.putExtra("user", item);
        view.getContext().startActivity(intent);
    }


    /**
     * Page holder for the banner; each page shows the album's url_max image in a PhotoView.
     */
    public class NetworkImageHolderView extends Holder<AlbumEntity> {
        private PhotoView photoView;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            photoView = (PhotoView) itemView;
        }

        @Override
        public void updateUI(AlbumEntity data) {
            String path = data.url_max;
            // indexOf(...) != 0 is a starts-with test: "http..." and "https..." go to the network
            // loader, while a path such as /storage/x.jpg is loaded as a local File.
            if (path.indexOf("http") != 0) {
                ImageUtils.getInstance().displayLocalFileImage(photoView, new File(path));
            } else {
                ImageUtils.getInstance().displayNetImageWithError(photoView, path);
            }
        }
    }


}
