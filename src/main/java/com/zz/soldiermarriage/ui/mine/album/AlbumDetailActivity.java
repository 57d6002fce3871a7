/*
 * Shows one album photo full screen under a black toolbar and lets the user delete it. The caller
 * passes a list of entries and an adapter position through the intent, and only the first entry is
 * shown. Deleting asks for confirmation, then sends the position and the entry id to
 * MineViewModel. When the view model reports success, the activity posts a DelAlbumEvent so
 * listeners can reload, then closes.
 */
package com.zz.soldiermarriage.ui.mine.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.ImageUtils;
import com.biz.util.Lists;
import com.biz.util.StatusBarHelper;
import com.github.chrisbanes.photoview.PhotoView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.event.DelAlbumEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumDetailActivity extends BaseLiveDataActivity<MineViewModel> {


    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.buttomLayout)
    LinearLayout mButtomLayout;

    /**
     * Looked up in initView rather than bound by ButterKnife, so it stays null until initView
     * runs.
     */
    private PhotoView mPhotoView;

    /**
     * Id of the displayed entry, sent by the delete request; it stays null when the intent carries
     * no entries.
     */
    String currentAlbumId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarMode(getActivity(), false, R.color.black);
        initViewModel(MineViewModel.class);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_000000));
        getToolbar().setTitleTextColor(getResources().getColor(R.color.white));
        getTitleLine().setVisibility(View.GONE);
        StatusBarHelper.Builder(this).setStatusBarLightMode(false);
        ArrayList<AlbumEntity> albums = getIntent().getParcelableArrayListExtra("albums");

        // Must run before the image branch below, which loads into mPhotoView.
        initView();
        if (Lists.isNotEmpty(albums)) {
            AlbumEntity entity = albums.get(0);
            String url = entity.url_max;
            // Status 2 marks a rejected photo: the label, the reason line and the bottom layout
            // show only then, and any other status clears the texts and hides the layout.
            mText1.setText(entity.status == 2 ? "未通过" : "");
            mText2.setText(entity.status == 2 ? "拒绝原因：" + entity.reason : "");
            mButtomLayout.setVisibility(entity.status == 2 ? View.VISIBLE : View.GONE);
            currentAlbumId = entity.id;
            // The delete label is set only when an entry was passed in.
            setToolbarRightText("删除");
            // Only a string that starts with "http" counts as a remote address; anything else,
            // such as a plain file path, is loaded as a local file.
            if (url.indexOf("http") != 0) {
                ImageUtils.getInstance().displayLocalFileImage(mPhotoView,new File(url));
            } else {
                ImageUtils.getInstance().displayNetImageWithError(mPhotoView, url);
            }
        }

        // The delete result is used only as a signal here, and its value is ignored.
        mViewModel.getAlbumDelSuccess().observe(this, integer -> {
            dismissProgressView();
            EventBus.getDefault().post(new DelAlbumEvent());
            finish();
        });

    }

    @Override
    protected void onToolbarRightClicked() {
        DialogUtils.showTipDialog(AlbumDetailActivity.this, "提示", "确认删除吗？", "取消", "确定", false, o -> {
        }, o -> {
            showProgressView();
            // The adapter position the list screen passed in, or -1 when none was given; the view
            // model gets it back alongside the id.
            int position = getIntent().getIntExtra("position", -1);
            mViewModel.albumDel(position, currentAlbumId);
        });
    }

    private void initView() {
        mPhotoView = (PhotoView) findViewById(R.id.photoView);
    }

    public static void startActivity(View view, ArrayList<AlbumEntity> albums, int extra) {
        Intent intent = new Intent(view.getContext(), AlbumDetailActivity.class);
        intent.putExtra("albums", albums);
        intent.putExtra("position", extra);
        view.getContext().startActivity(intent);
    }
}
