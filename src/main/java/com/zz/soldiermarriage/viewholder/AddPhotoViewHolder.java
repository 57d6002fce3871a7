/*
 * Shows a grid of photo thumbnails whose list holds photos from the network, album or camera, plus
 * a trailing ADD placeholder when adding is enabled. The static factories inflate a layout, build
 * the holder with an initial list and usually attach it to a parent. Tapping the placeholder
 * either runs a caller-supplied action or starts the camera or gallery through PhotoUtil; for the
 * camera, the returned uri is kept in mUri. The host activity must forward onActivityResult here,
 * where the chosen image is compressed and inserted. The insert and delete paths keep the
 * placeholder last and swap it out once the list reaches maxCount.
 */
package com.zz.soldiermarriage.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseActivity;
import com.biz.base.ShowImagesActivity;
import com.biz.base.ShowImagesDelActivity;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.PhotoUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.PhotoEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddPhotoViewHolder extends CommonViewHolder {

    private PhotoAdapter adapter;
    TextView mTitleView;
    private BaseActivity activity;
    private Uri mUri; //拍照拍摄的照片路径
    private String photoType;
    private String displayCode;
    /**
     * Default of 5 is overwritten by the constructor, which assigns it before the adapter reads it
     * for cell width.
     */
    private int rowCount=5;
    String type;//照片来源
    Action1 mAddPicAction;//自己添加图片回调方法
    private Action1 action;
    /**
     * Chooses what tapping the placeholder does: 1 opens the camera, 2 opens the gallery, and any
     * other value shows PhotoUtil's choice dialog.
     */
    private int getPicType;
    /**
     * Compared against the list size, including the placeholder: with maxCount 3, the list [A, B,
     * ADD] is full, and the next insert replaces ADD so that at most 3 photos remain.
     */
    private int maxCount;
    /**
     * Enables the placeholder and the delete buttons, and makes image taps open the viewer with
     * delete support.
     */
    private boolean isAdd;
    private View mItemView;

    /**
     * Builds the initial list: one net entry per given photo, then the placeholder if adding is on
     * and there is room. For example, with maxCount 5 and three photos the list becomes three
     * photos and ADD; with five photos no ADD is appended. With a null or empty list and isAdd
     * set, only the placeholder is shown.
     */
    private AddPhotoViewHolder(BaseActivity activity, View view, boolean isAdd, int getPicType, int maxCount, List<String> photos,int rowCount) {
        super(view);
        this.isAdd = isAdd;
        this.mItemView=view;
        this.activity = activity;

        this.getPicType = getPicType;
        this.maxCount = maxCount;
        // Must be set before PhotoAdapter is created at the next step, because the adapter's
        // constructor divides the screen width by this field.
        this.rowCount=rowCount;

        RecyclerView recyclerView = view.findViewById(R.id.list);
        mTitleView = view.findViewById(com.biz.http.R.id.text);
        adapter = new PhotoAdapter(R.layout.item_photo_del_layout, Lists.newArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), rowCount));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        List<PhotoEntity> photoEntities = Lists.newArrayList();
        if (photos != null && photos.size() > 0) {
            for (String photo : photos) {
                photoEntities.add(new PhotoEntity(PhotoEntity.PIC_FROM_NET, photo));
            }
            if (isAdd && photos.size() < maxCount) {
                photoEntities.add(new PhotoEntity(null, PhotoEntity.ADD));
            }
        } else {
            if (isAdd) {
                photoEntities.add(new PhotoEntity(null, PhotoEntity.ADD));
            }
        }
        adapter.setNewData(photoEntities);
    }

    public void setUri(android.net.Uri mUri) {
        this.mUri = mUri;
    }

    @Override
    public void setRequired(int required) {
        super.setRequired(required);
    }

    /**
     * Delegates to the main constructor and only adds the photo-source tag; the factory uses
     * "oss".
     */
    private AddPhotoViewHolder(BaseActivity activity, View view, boolean isAdd, int getPicType, int maxCount, String type, List<String> photos,int rowCount) {
        this(activity, view, isAdd, getPicType, maxCount,photos,rowCount);
        this.type = type;
    }

    /**
     * Inflates with the parent for correct layout params but without attaching, then adds the view
     * to the parent explicitly. getPicType is fixed to 1, so the placeholder opens the camera.
     */
    public static AddPhotoViewHolder createPhotoView(BaseActivity activity, ViewGroup parent, boolean isAdd, List<String> photos, int maxCount,int rowCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_list_layout, parent, false);
        AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(activity, view, isAdd, 1, maxCount, photos,rowCount);
        parent.addView(view);
        return viewHolder;
    }


    /**
     * Inflates with no parent, so the caller must attach the returned view itself. Because of
     * that, setMaragins only works once it sits in a LinearLayout.
     */
    public static AddPhotoViewHolder createPhotoViewWithoutParent(BaseActivity activity,  boolean isAdd, List<String> photos, int maxCount,int rowCount) {
        View view = View.inflate(activity, R.layout.view_photo_list_layout, null);
        AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(activity, view, isAdd, 1, maxCount,photos,rowCount);
        return viewHolder;
    }


    public static AddPhotoViewHolder createOssPhotoView(BaseActivity activity, ViewGroup parent, boolean isAdd, List<String> photos, int maxCount,int rowCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_list_layout, parent, false);
        AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(activity, view, isAdd, 1, maxCount, "oss", photos,rowCount);
        parent.addView(view);
        return viewHolder;
    }


    public static AddPhotoViewHolder createPhotoView(BaseActivity activity, ViewGroup parent, boolean isAdd, int getPicType, List<String> photos, int maxCount,int rowCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_list_layout, parent, false);
        AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(activity, view, isAdd, getPicType, maxCount,photos,rowCount);
        parent.addView(view);
        return viewHolder;
    }

    /**
     * Same as the general factory but inflates item_photo_layout2, which must also contain the
     * list and text views looked up in the constructor.
     */
    public static AddPhotoViewHolder createReportPhotoView(BaseActivity activity, ViewGroup parent, boolean isAdd, int getPicType, List<String> photos, int maxCount,int rowCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_layout2, parent, false);
        AddPhotoViewHolder viewHolder = new AddPhotoViewHolder(activity, view, isAdd, getPicType, maxCount,photos,rowCount);
        parent.addView(view);
        return viewHolder;
    }


    /**
     * Assumes the placeholder is the last entry. Below capacity, the photo goes just before it:
     * [A, ADD] becomes [A, B, ADD]. At capacity (size ≥ maxCount), the last entry is dropped and
     * the photo is appended, so [A, B, ADD] with maxCount 3 becomes [A, B, C].
     */
    public AddPhotoViewHolder addNetPhoto(String path) {
        int size = adapter.getData().size();
        if (size >= maxCount) {
            adapter.remove(size - 1);
            adapter.addData(new PhotoEntity(PhotoEntity.PIC_FROM_NET, path));
        } else {
            adapter.addData(size - 1, new PhotoEntity(PhotoEntity.PIC_FROM_NET, path));
        }

        return this;
    }

    public AddPhotoViewHolder addAlbumPhoto(android.net.Uri uri) {
        int size = adapter.getData().size();
        if (size >= maxCount) {
            adapter.remove(size - 1);
            adapter.addData(new PhotoEntity(uri, PhotoEntity.PIC_FROM_ALBUM));
        } else {
            adapter.addData(size - 1, new PhotoEntity(uri, PhotoEntity.PIC_FROM_ALBUM));

        }
        return this;
    }

    /**
     * Empty or null input leaves the list unchanged. Otherwise each path goes through the
     * single-photo insert, so capacity is rechecked after every photo.
     */
    public AddPhotoViewHolder addNetPhoto(List<String> paths) {
        if (Lists.isEmpty(paths)) {
            return this;
        }
        for (String path : paths) {
            addNetPhoto(path);
        }
        return this;
    }

    public AddPhotoViewHolder addAlbumPhoto(List<android.net.Uri> uris) {
        if (Lists.isEmpty(uris)) {
            return this;
        }
        for (android.net.Uri uri : uris) {
            addAlbumPhoto(uri);
        }
        return this;
    }

    public AddPhotoViewHolder setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        return this;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the list as it was. The camera branch
     * relies on mUri, which the placeholder's PhotoUtil.photo callback must already have set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                final android.net.Uri uri = mUri;
                showProgressView();
                // ignoreBy(120) leaves images under 120 KB uncompressed. Success adds the
                // compressed file and failure the original uri, so the photo appears either way
                // and the progress view is always dismissed.
                Luban.with(activity).
                        load(PhotoUtil.getPath(activity, uri))                                   // 传人要压缩的图片列表
                        .ignoreBy(120)                                  // 忽略不压缩图片的大小
                        .setTargetDir(activity.getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissProgressView();
                        setAdapter(Uri.fromFile(file), PhotoEntity.PIC_FROM_CAMERA);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressView();
                        setAdapter(mUri, PhotoEntity.PIC_FROM_CAMERA);
                    }
                }).launch();    //启动压缩


            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                // A gallery result without an Intent is ignored, and no progress view is shown for
                // it.
                if (data != null) {
                    final android.net.Uri originalUri = data.getData();
                    showProgressView();
                    // Same compression as the camera branch; if it fails, the uri the gallery
                    // returned is inserted instead.
                    Luban.with(activity).
                            load(PhotoUtil.getPath(activity, originalUri))                                   // 传人要压缩的图片列表
                            .ignoreBy(120)                                  // 忽略不压缩图片的大小
                            .setTargetDir(activity.getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            dismissProgressView();
                            setAdapter(Uri.fromFile(file), PhotoEntity.PIC_FROM_ALBUM);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressView();
                            setAdapter(originalUri, PhotoEntity.PIC_FROM_ALBUM);
                        }
                    }).launch();
                }
            }
        }
    }


    /**
     * Uses the same capacity rule as addNetPhoto: it inserts before the trailing placeholder, or
     * replaces the last entry when the list already holds maxCount entries.
     */
    private void setAdapter(Uri uri, int type) {
        int size = adapter.getData().size();
        if (size >= maxCount) {
            adapter.remove(size - 1);
            adapter.addData(new PhotoEntity(uri, type));
        } else {
            adapter.addData(size - 1, new PhotoEntity(uri, type));
        }
    }

    public AddPhotoViewHolder setAction(Action1<String> action) {
        this.action = action;
        return this;
    }


    public class PhotoAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {

        private float maxImageWidth;

        public PhotoAdapter(@LayoutRes int layoutResId, @Nullable List<PhotoEntity> data) {
            super(layoutResId, data);
            Resources resources= BaseApplication.getAppContext().getResources();
            // Each square cell gets an equal share of the screen width minus the photo_space
            // spacing. The width share uses integer division: for example, 1080 px across 5
            // columns gives 216, minus the dimension. rowCount must be non-zero.
            maxImageWidth=resources.getDisplayMetrics().widthPixels/rowCount-resources.getDimension(R.dimen.photo_space);
            maxImageWidth=maxImageWidth;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final PhotoEntity item) {
            // Forces every cell to be square at the computed width; this assumes the item's layout
            // params come from the GridLayoutManager.
            GridLayoutManager.LayoutParams lp=(GridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            lp.width=(int)maxImageWidth;
            lp.height=(int)maxImageWidth;
            if (item.getItemType() == PhotoEntity.ADD) {
                ImageView icon = holder.getView(R.id.icon);
                ImageView delView = holder.getView(R.id.del);
                delView.setVisibility(View.GONE);
                icon.setImageResource(R.mipmap.uploadimg);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A caller-supplied mAddPicAction replaces the built-in picker entirely. In that
                // case mUri is not set, and any camera result must be handled by the caller.
                icon.setOnClickListener(v -> {
                            if (mAddPicAction != null) {
                                mAddPicAction.call("");
                            } else {
                                if (getPicType == 1)
                                    PhotoUtil.photo(activity, uri -> {
                                        if (action != null) {
                                            action.call(photoType);
                                        }
                                        mUri = uri;
                                    });
                                else if (getPicType == 2) {
                                    PhotoUtil.gallery(activity);
                                } else {
                                    PhotoUtil.showDialogPhoto(null, activity, uri -> {
                                        if (action != null) {
                                            action.call(photoType);
                                        }
                                        mUri = uri;
                                    });
                                }
                            }
                        }
                );


            } else {
                if (item.getItemType() == PhotoEntity.PIC_FROM_NET) {
                    ImageView imageView = holder.getView(R.id.icon);
                    ImageView delView = holder.getView(R.id.del);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideImageLoader.getInstance().displayCornerImage(imageView.getContext(), item.url, imageView, 6, R.mipmap.ic_default_squre);
                    delView.setVisibility(isAdd ? View.VISIBLE : View.INVISIBLE);
                    delView.setTag(item);
                    // Removes the tapped cell and restores the placeholder. If the list is now
                    // empty, ADD is added. If the list was full with no placeholder, it is
                    // appended at maxCount-1: with maxCount 3, deleting B from [A, B, C] leaves
                    // [A, C] and then [A, C, ADD].
                    delView.setOnClickListener(v -> {

                        PhotoEntity entity = (PhotoEntity) v.getTag();
                        adapter.remove(holder.getLayoutPosition());
                        //当数据为0时添加一个加载按钮
                        if (adapter.getData().size() == 0) {
                            adapter.addData(new PhotoEntity(null, PhotoEntity.ADD));
                        }
                        //当按钮数量跟最大的图片数量相等时
                        // 判断最后一个图片是否为我们需要的按钮
                        else if (adapter.getData().size() == maxCount - 1 && adapter.getData().get(adapter.getData().size() - 1).type != PhotoEntity.ADD) {
                            adapter.addData(maxCount - 1, new PhotoEntity(null, PhotoEntity.ADD));
                        }
                    });
                    // Collects the paths of all non-placeholder entries in list order and opens
                    // the viewer at this cell's position. The indexes match because the
                    // placeholder is only ever last.
                    imageView.setOnClickListener(view -> {
                        List<String> paths = Lists.newArrayList();
                        for (PhotoEntity entity : mData) {
                            if (entity.getItemType() != PhotoEntity.ADD) {
                                if (entity.getItemType() == PhotoEntity.PIC_FROM_NET) {
                                    paths.add(entity.url);
                                } else {
                                    paths.add(PhotoUtil.getPath((Activity) mContext, entity.uri));
                                }
                            }
                        }
                        if (isAdd) {
                            ShowImagesDelActivity.startActivity(view, (ArrayList) paths, holder.getLayoutPosition());
                        } else
                            ShowImagesActivity.startActivity(view, (ArrayList) paths, holder.getLayoutPosition());
                    });

                } else {

                    ImageView imageView = holder.getView(R.id.icon);
                    ImageView delView = holder.getView(R.id.del);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideImageLoader.getInstance().displayCornerImage(imageView.getContext(), item.uri, imageView, 6, R.mipmap.ic_default_squre);
                    delView.setVisibility(isAdd ? View.VISIBLE : View.INVISIBLE);
                    delView.setTag(item);
                    delView.setOnClickListener(v -> {
                        PhotoEntity entity = (PhotoEntity) v.getTag();
                        // Deletes the file behind camera entries before removing them from the
                        // list. Album and net entries only leave the list.
                        if (entity != null && entity.type == PhotoEntity.PIC_FROM_CAMERA) {
                            deleteImage(PhotoUtil.getPath((Activity) mContext, entity.uri));
                        }
                        adapter.remove(holder.getLayoutPosition());

                        //当数据为0时添加一个加载按钮
                        if (adapter.getData().size() == 0) {
                            adapter.addData(new PhotoEntity(null, PhotoEntity.ADD));
                        }
                        //当按钮数量跟最大的图片数量相等时
                        // 判断最后一个图片是否为我们需要的按钮
                        else if (adapter.getData().size() == maxCount - 1 && adapter.getData().get(adapter.getData().size() - 1).type != PhotoEntity.ADD) {
                            adapter.addData(maxCount - 1, new PhotoEntity(null, PhotoEntity.ADD));
                        }
                    });
                    imageView.setOnClickListener(v -> {
                        List<String> paths = Lists.newArrayList();
                        for (PhotoEntity entity : mData) {
                            if (entity.getItemType() != PhotoEntity.ADD) {
                                if (entity.getItemType() == PhotoEntity.PIC_FROM_NET) {
                                    paths.add(entity.url);
                                } else {
                                    paths.add(PhotoUtil.getPath((Activity) mContext, entity.uri));
                                }
                            }
                        }
                        if (isAdd) {
                            ShowImagesDelActivity.startActivity(v, (ArrayList) paths, holder.getLayoutPosition());
                        } else
                            ShowImagesActivity.startActivity(v, (ArrayList) paths, holder.getLayoutPosition());
                    });
                }
            }
        }
    }

    /**
     * The value is passed to the setAction callback each time the built-in camera or dialog picker
     * is launched.
     */
    public AddPhotoViewHolder setPhotoType(String photoType) {
        this.photoType = photoType;
        return this;
    }

    public AddPhotoViewHolder setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
        return this;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getPhotoType() {
        return photoType;
    }

    /**
     * Re-submits the current list to refresh every cell.
     */
    public void setData() {
        List<PhotoEntity> data = adapter.getData();
        adapter.setNewData(data);
    }


    /**
     * Does nothing when the list is already empty. Otherwise it replaces everything with a single
     * placeholder entry, whatever isAdd is set to.
     */
    public void removeAllPhoto() {
        if (Lists.isEmpty(adapter.getData())) {
            return;
        }
        adapter.setNewData(Lists.newArrayList(new PhotoEntity(PhotoEntity.ADD, "")));
    }


    /**
     * Removes the entry at the position directly, without the placeholder restoration done by the
     * delete buttons.
     */
    public void remove(int position) {
        LogUtil.print("maxCount:" + maxCount);
        LogUtil.print("data size:" + adapter.getData().size());
        adapter.remove(position);
    }

    public PhotoAdapter getAdapter() {
        return adapter;
    }


    /**
     * Replaces the whole list. The caller must include the trailing placeholder if adding should
     * stay possible.
     */
    public void setData(List<PhotoEntity> data) {
        adapter.setNewData(data);

    }

    /**
     * For each entry, a local uri is resolved to a file path first, and the url is used only when
     * there is no uri. Entries with neither are skipped.
     */
    public List<String> getData() {
        List<String> paths = Lists.newArrayList();
        if (!Lists.isEmpty(adapter.getData())) {
            for (PhotoEntity p : adapter.getData()) {
                if (p.uri != null) {
                    paths.add(PhotoUtil.getPath(activity, p.uri));
                } else if (!TextUtils.isEmpty(p.url)) {
                    paths.add(p.url);
                }
            }
        }
        return paths;
    }

    /**
     * Skips the placeholder and rebuilds each photo as a new entity from its location and resolved
     * image path.
     */
    public List<PhotoEntity> getPhotoData() {
        List<PhotoEntity> result = Lists.newArrayList();
        if (!Lists.isEmpty(adapter.getData())) {
            for (PhotoEntity p : adapter.getData()) {
                if (p.type != PhotoEntity.ADD) {
                    result.add(new PhotoEntity(p.mBDLocation, p.getImagePath(activity)));
                }
            }
        }
        return result;
    }

    public AddPhotoViewHolder setAddPicAction(Action1 addPicAction) {
        mAddPicAction = addPicAction;
        return this;
    }

    private void showProgressView() {
        if (activity != null) {
            activity.showProgressView();
        }
    }

    private void dismissProgressView() {
        if (activity != null) {
            activity.dismissProgressView();
        }
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the item view must already be a child of a
     * LinearLayout.
     */
    public void setMaragins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) mItemView.getLayoutParams();
        layoutParams.setMargins(left,top,right,bottom);
        mItemView.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing for an empty path. Otherwise it deletes the file and broadcasts a media-scanner
     * request for its uri, so the media store can drop it.
     */
    public void deleteImage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(imagePath);
            file.delete();
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            if (activity != null) {
                activity.sendBroadcast(intent);
            }
        }
    }


    @Override
    public AddPhotoViewHolder setMarginsWithDP(float left, float top, float right, float bottom) {
        Utils.setMarginsWithDP(itemView, left, top, right, bottom);
        return this;
    }
}
