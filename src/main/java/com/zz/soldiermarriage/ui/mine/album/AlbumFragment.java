/*
 * Shows the user's album as a three-column grid whose first tile is an add button, and handles
 * adding and deleting photos. Tapping the add tile opens a camera-or-gallery dialog.
 * onActivityResult compresses the chosen image with Luban, and uploadAlbum sends it through
 * UploadImageViewModel and then MineViewModel, whose upload-success signal triggers a reload.
 * Photos are deleted from a tile's delete button here or from AlbumDetailActivity, which posts a
 * DelAlbumEvent that also reloads. Each list from MineViewModel gets an add tile inserted at index
 * 0, so a row's adapter position is one more than its index in that list.
 */
package com.zz.soldiermarriage.ui.mine.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.biz.util.Lists;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.event.DelAlbumEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AlbumFragment extends BaseListFragment<MineViewModel> {


    /**
     * Uri handed back by the photo dialog; the camera branch of onActivityResult reads the image
     * from here, while the gallery branch uses the result intent's data.
     */
    private Uri mUri;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so mViewModel is already set when initView and initData call into it.
        initViewModel(MineViewModel.class);
    }

    @Override
    protected void initView() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background_color));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));

        // Binds each tile: item.isAdd marks the add placeholder, and every other item is an album
        // entry styled by its status.
        mAdapter = new CommonAdapter<AlbumEntity>(R.layout.item_album_layout, (holder, item) -> {
            if (item.isAdd) {
                GlideImageLoader.getInstance().displayImage(getActivity(), "", (ImageView) holder.getView(R.id.image1), R.mipmap.album_add);
                // Tiles are recycled, so both captions and the delete button are reset on every
                // bind before a status branch turns any of them back on.
                holder.setGone(R.id.text1, false)//文本
                        .setGone(com.biz.http.R.id.text2, false)//文本
                        .setGone(R.id.image2, false);//删除按钮
                RxUtil.click(holder.itemView).subscribe(aVoid -> {
                    // Only stores the uri; the image itself arrives later through
                    // onActivityResult.
                    PhotoUtil.showDialogPhoto(this, getBaseActivity(), uri -> {
                        mUri = uri;
                    });
                });
            } else {
                GlideImageLoader.getInstance().displayImage(getActivity(), item.url_min, (ImageView) holder.getView(R.id.image1));
                holder.setGone(R.id.text1, false)//文本
                        .setGone(com.biz.http.R.id.text2, false)//文本
                        .setGone(R.id.image2, false);//删除按钮
                // Status 0 shows the review caption and the delete button, 1 shows only the delete
                // button, and 2 shows the rejection text with the reason plus the delete button;
                // any other status leaves all three hidden.
                if (item.status == 0) {
                    holder.setText(com.biz.http.R.id.text2, "审核中")
                            .setGone(com.biz.http.R.id.text2, true)//文本
                            .setGone(R.id.image2, true);//删除按钮
                } else if (item.status == 1) {
                    holder.setGone(R.id.image2, true);//删除按钮

                } else if (item.status == 2) {

                    holder.setText(R.id.text1, "未通过\n" + item.reason)
                            .setGone(R.id.text1, true)//文本
                            .setGone(R.id.image2, true);//删除按钮

                }

                RxUtil.click(holder.itemView).subscribe(aVoid -> {
                    // Layout position counts the add tile as 0, so the first photo is position 1;
                    // the detail screen passes this number on to albumDel.
                    AlbumDetailActivity.startActivity(holder.itemView, Lists.newArrayList(item), holder.getLayoutPosition());
                });
                RxUtil.click(holder.getView(R.id.image2)).subscribe(aVoid -> {
                    // The dialog hands back the item and its position; once confirmed, the
                    // delete-result observer below removes that adapter row.
                    DialogUtils.createDelPhotoDialog(getBaseActivity(), item, holder.getLayoutPosition(), (item1, index) -> {
                        showProgressView();
                        mViewModel.albumDel(index, item1.id);
                    });
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Shows the add tile on its own until the first list arrives.
        mAdapter.setNewData(Lists.newArrayList(new AlbumEntity(true)));
        removeItemDecorationLine(mRecyclerView);

        setTitle("相册");
        // The whole album comes in one response, so there is no paging.
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getAlbumList().observe(this, list -> {
            // Changes the received list in place: for example, three server entries become four
            // rows, with the add tile at 0 and the entries at 1 to 3.
            list.add(0, new AlbumEntity(true));
            mAdapter.setNewData(list);
            mRefreshLayout.finishRefresh();
        });

        mViewModel.getAlbumUploadSuccess().observe(this, aBoolean -> {
            dismissProgressView();
            // Reloads so the new photo appears with the status the server gives it.
            refresh();
        });

        mViewModel.albumList();

        mViewModel.getAlbumDelSuccess().observe(this, index -> {
            dismissProgressView();
            // A negative index, such as RecyclerView's NO_POSITION of -1, matches no row, so
            // nothing is removed.
            if (index >= 0) {
                mAdapter.remove(index);
            }
        });
    }

    @Override
    public void initData() {

        // Reloads the list; the observer in initView rebuilds the grid with the add tile.
        mViewModel.albumList();
    }

    /**
     * 上传本地图片到服务器
     *
     * @param uri
     */
    private void uploadAlbum(Uri uri) {
        // Resolves the uri to a file path, which is what the uploader takes.
        String path = PhotoUtil.getPath(getActivity(), uri);
        ArrayList<String> images = Lists.newArrayList(path);
        // Shows a toast and returns before any progress view opens when the list holds no path.
        if (Lists.isEmpty(images)) {
            ToastUtils.showLong("请添加图片");
            return;
        }
        showProgressView();
        // The progress view opened here stays up until the upload-success observer closes it,
        // unless the uploader returns no URLs.
        UploadImageViewModel.uploadImages(images, list -> {
            if (Lists.isNotEmpty(list)) {
                String url = list.get(0);
                // The single uploaded URL is sent as both arguments.
                mViewModel.albumUpload(url, url);
            } else {
                dismissProgressView();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 24: camera capture, 23: picked from gallery
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                // onSuccess and onError each close this progress view before uploadAlbum opens its
                // own.
                showProgressView();
                // Compresses before uploading. Files under 120 KB are skipped, and the output goes
                // to the cache directory. Success uploads the compressed file, and a failed
                // compression still uploads from the uri.
                Luban.with(getActivity())
                        .load(PhotoUtil.getPath(getActivity(), mUri))
                        .ignoreBy(120)
                        .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                dismissProgressView();
                                uploadAlbum(Uri.fromFile(file));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                dismissProgressView();
                                // Falls back to the uncompressed original from mUri.
                                uploadAlbum(mUri);
                            }
                        }).launch();//启动压缩


            } else if (requestCode == PhotoUtil.REQUEST_GALLERY && data != null) {
                Uri sourceUri = data.getData();

                showProgressView();
                Luban.with(getActivity())
                        .load(PhotoUtil.getPath(getActivity(), sourceUri))
                        .ignoreBy(120)
                        .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                dismissProgressView();
                                uploadAlbum(Uri.fromFile(file));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                dismissProgressView();
                                // Falls back to the uncompressed picked original.
                                uploadAlbum(sourceUri);
                            }
                        }).launch();//启动压缩

            }
        }

    }

    /**
     * Fired after AlbumDetailActivity deletes a photo; reloading fetches the server's current list
     * instead of removing a row by position.
     */
    @Subscribe
    public void onMessageEvent(DelAlbumEvent event) {
        refresh();
    }


    /**
     * Item decoration that gives the first and last column of each row an outer margin of spacing
     * pixels.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int tatolWidth = ScreenUtils.getScreenWidth() - spacing * 2;
            int itemWidth = Utils.dip2px(80);
            int spacing_h = (tatolWidth - itemWidth * spanCount) / (spanCount + 1);

            // Only remainders 0 and 2 get outer spacing, which fits a three-column grid: position
            // 4 gives 4 % 3 = 1, a middle tile with no offset, while position 5 gives 2, so its
            // right edge gets spacing.
            if (position % spanCount == 0) {//第一个
                outRect.left = spacing;
                outRect.right = 0;
            } else if (position % spanCount == 2) {//最后一个
                outRect.right = spacing;
                outRect.left = 0;
            } else {//中间的Item
                outRect.right = 0;
                outRect.left = 0;
            }
        }
    }
}
