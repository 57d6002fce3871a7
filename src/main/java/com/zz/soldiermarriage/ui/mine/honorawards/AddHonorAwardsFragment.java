/*
 * Lets the user add an honor award made of a name and up to five pictures. The grid starts with
 * five null slots; tapping one records its position and opens a photo picker, and onActivityResult
 * compresses the camera or gallery image with Luban and writes it into that slot. The toolbar
 * action requires a name and at least one picture, uploads the picture paths, then calls addHonor
 * with the name and the joined upload result. When getAddHonorSuccess fires, it shows a toast,
 * posts AddHonorSuccessEvent on EventBus and closes.
 */
package com.zz.soldiermarriage.ui.mine.honorawards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.entity.AddHonorSuccessEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.GridItemDecoration;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加荣誉
 */

public class AddHonorAwardsFragment extends BaseLiveDataFragment<MineViewModel> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set when the view is bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * One Uri per grid slot; null marks a slot with no picture yet.
     */
    CommonAdapter<Uri> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_honor_awards_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onToolbarRightClicked() {
        String name = mEdit1.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入奖项名称");
            return;
        }
        // Null slots are skipped so only picked images are sent; with all five slots empty the
        // list stays empty and the user is asked for a picture.
        List<Uri> data = adapter.getData();
        List<String> strings = Lists.newArrayList();
        for (Uri uri : data) {
            if (uri != null) {
                strings.add(PhotoUtil.getPath(getActivity(), uri));
            }
        }
        if (Lists.isEmpty(strings)) {
            ToastUtils.showLong("请添加图片");
            return;
        }
        showProgressView();
        // The uploaded results are joined into one string by IdsUtil.toString before being passed
        // to addHonor with the name.
        UploadImageViewModel.uploadImages(strings, strings1 -> {
            mViewModel.addHonor(name, IdsUtil.toString(strings1));
        });
    }

    /**
     * Index of the most recently tapped slot, where onActivityResult writes the image. It defaults
     * to 0, and getLayoutPosition may give -1, which the checks in onActivityResult skip.
     */
    private int selectPicPosition;

    /**
     * Uri received from showDialogPhoto's callback; the camera branch of onActivityResult loads
     * the photo from it.
     */
    private Uri mUri;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("添加荣誉");
        setToolbarRightText("确定");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter = new CommonAdapter<Uri>(R.layout.item_image_layout, (holder, uri) -> {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Each cell is a square sized so five fit across. Example: a 1080 px screen at density
            // 3 has dip2px(32) = 96, so (1080 - 96) / 5 = 196 after integer division, minus 16
            // gives 180 px per side.
            layoutParams.height = ((ScreenUtils.getScreenWidth() - Utils.dip2px(32)) / 5) - 16;
            layoutParams.width = ((ScreenUtils.getScreenWidth() - Utils.dip2px(32)) / 5) - 16;
            ImageView abImage = holder.getView(R.id.icon);
            abImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty slot shows the upload artwork; a filled slot loads its uri through
            // displayCornerImage with a default image.
            if (uri == null) {
                holder.setImageResource(R.id.icon, R.mipmap.upload);
                GlideImageLoader.getInstance().displayCornerImage(abImage.getContext(), uri, abImage, 8, R.mipmap.uploadimg);
            } else {
                GlideImageLoader.getInstance().displayCornerImage(abImage.getContext(), uri, abImage, R.mipmap.ic_default_squre);
            }
            // The slot position is stored before the picker opens so the later result goes to the
            // cell that was tapped.
            RxUtil.click(holder.itemView).subscribe(o -> {
                selectPicPosition = holder.getLayoutPosition();
                PhotoUtil.showDialogPhoto(this, getBaseActivity(), uri1 -> mUri = uri1);
            });
        }));
        // Five null entries make five empty slots; nothing in this class adds more, so an award
        // has at most five pictures.
        adapter.setNewData((Lists.newArrayList(new Uri[]{null, null, null, null, null})));
        // Offsets depend on the column, position % 5: column 0 gets no left or right offset,
        // column 4 no right offset, and the middle columns both; every cell has a bottom offset
        // and none a top one. Example: position 7 gives 2, a middle column.
        mRecyclerView.addItemDecoration(new GridItemDecoration(getActivity(), 8, getResources().getColor(R.color.color_white)) {

            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean isLeft = true;
                boolean isRaw = false;
                boolean isRight = true;
                boolean isBottom = true;
                switch (itemPosition % 5) {
                    case 0://第一列
                        isLeft = false;
                        isRight = false;
                        break;
                    case 4://最后一列
                        isRight = false;
                        break;
                }

                return new boolean[]{isLeft, isRaw, isRight, isBottom};
            }
        });
        mViewModel.getAddHonorSuccess().observe(this, success -> {
            ToastUtils.showLong("添加成功");
            EventBus.getDefault().post(new AddHonorSuccessEvent());
            finish();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the slot as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                showProgressView();
                // Files under 120 KB are left uncompressed by ignoreBy, and output goes to the app
                // cache directory.
                Luban.with(getActivity())
                        .load(PhotoUtil.getPath(getActivity(), mUri))
                        .ignoreBy(120)
                        .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Success puts the compressed file into the slot and error the
                                // original uri, so a failed compression still fills the slot.
                                dismissProgressView();
                                if (selectPicPosition > -1) {
                                    adapter.setData(selectPicPosition, Uri.fromFile(file));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgressView();
                                if (selectPicPosition > -1) {
                                    adapter.setData(selectPicPosition, mUri);
                                }
                            }
                        }).launch();
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                // A gallery result without data is ignored. originalUri is kept so the error
                // branch can still fill the slot with the uncompressed image.
                if (null != data) {
                    Uri originalUri = data.getData();
                    showProgressView();
                    Luban.with(getActivity())
                            .load(PhotoUtil.getPath(getActivity(), originalUri))
                            .ignoreBy(120)
                            .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    dismissProgressView();
                                    if (selectPicPosition > -1) {
                                        adapter.setData(selectPicPosition, Uri.fromFile(file));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissProgressView();
                                    if (selectPicPosition > -1) {
                                        adapter.setData(selectPicPosition, originalUri);
                                    }
                                }
                            }).launch();

                }
            }
        }
    }
}
