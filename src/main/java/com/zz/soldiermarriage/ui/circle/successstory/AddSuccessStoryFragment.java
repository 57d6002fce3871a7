/*
 * Collects a success story on one screen and submits it. The parts are a status picked from a
 * six-item list, a title, a main image, body text, an unchecked text sent as partnerUid, and six
 * illustration slots. Photos from the camera or gallery are compressed with Luban in
 * onActivityResult. Each result goes to the cover view's tag or to a grid slot, chosen by
 * selectPicPosition. The toolbar action validates the form, uploads the cover and then the slot
 * images, and passes both id lists to the view model. The screen closes when the view model's
 * success LiveData fires.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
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
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.event.AddStoryEvent;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddSuccessStoryFragment extends BaseLiveDataFragment<CircleViewModel> {
  @BindView(R.id.image1) ImageView mImage1;
  @BindView(R.id.barrier) Barrier mBarrier;
  @BindView(R.id.recyclerView1) RecyclerView mRecyclerView1;
  @BindView(R.id.text1) TextView mText1;
  @BindView(R.id.text3) TextView mText3;
  @BindView(R.id.text4) TextView mText4;
  @BindView(R.id.text5) TextView mText5;
  @BindView(R.id.text6) TextView mText6;
  @BindView(R.id.text7) TextView mText7;
  @BindView(com.biz.http.R.id.text2) TextView mText2;
  @BindView(R.id.edit1) EditText mEdit1;
  @BindView(R.id.edit2) EditText mEdit2;
  @BindView(R.id.edit3) EditText mEdit3;
  Unbinder unbinder;
  /**
   * Zero-based index of the chosen status; -1 means none chosen yet and blocks submission.
   */
  int selectStatusPostion = -1;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Sets up the view model in onAttach, before onViewCreated wires the clicks that later reach
    // mViewModel.
    initViewModel(CircleViewModel.class, this.getClass().getCanonicalName());
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_add_success_story, container, false);
    // Fills the @BindView fields from the inflated layout through the generated binding class; the
    // returned Unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(this, inflate);
    return inflate;
  }

  /**
   * Backs the illustration grid, seeded with six entries where null marks an empty slot drawn with
   * the upload icon.
   */
  CommonAdapter<Uri> mAdapter;

  /**
   * Paths are gathered first from non-null slots only, so empty slots never reach the upload. Then
   * the checks run in a fixed order, each showing a toast and stopping on failure: status, title,
   * cover tag, body, and at least one illustration.
   */
  @Override protected void onToolbarRightClicked() {
    List<Uri> data = mAdapter.getData();

    List<String> files = Lists.newArrayList();
    for (Uri uri : data) {
      if (uri != null) {
        files.add(PhotoUtil.getPath(getActivity(), uri));
      }
    }

    if (selectStatusPostion == -1) {
      ToastUtils.showLong("请选择状态");
      return;
    }

    if (TextUtils.isEmpty(mEdit2.getText().toString())) {
      ToastUtils.showLong("请填写标题");
      return;
    }

    Object tag = mImage1.getTag();
    if (tag == null) {
      ToastUtils.showLong("请添加主图");
      return;
    }

    if (TextUtils.isEmpty(mEdit3.getText().toString())) {
      ToastUtils.showLong("请填写正文");
      return;
    }

    if (Lists.isEmpty(files)) {
      ToastUtils.showLong("请添加文章插图");
      return;
    }
    // The cover tag holds a Uri whenever onActivityResult set it, so fileCover becomes that Uri's
    // file path.
    String fileCover = "";
    if (tag instanceof Uri) fileCover = PhotoUtil.getPath(getActivity(), (Uri) tag);
    String partnerUid = mEdit1.getText().toString();
    String title = mEdit2.getText().toString();
    String body = mEdit3.getText().toString();
    showProgressView();
    // Upload the cover first, then the content images, then submit the story
    UploadImageViewModel.uploadImages(Lists.newArrayList(new String[]{fileCover}), coverIds -> {
      // Runs inside the cover callback, so content ids arrive after cover ids. The status index is
      // shifted by one: the first list entry is sent as 1 and the sixth as 6.
      Action1 action1 = (Action1<ArrayList>) contentIds -> {
        this.mViewModel.addStory(partnerUid, selectStatusPostion + 1,
            title, IdsUtil.toString(coverIds), body,
            IdsUtil.toString(contentIds));
      };
      UploadImageViewModel.uploadImages(files, action1);
    });

    // Drops any observer left from an earlier tap before adding a new one. Otherwise repeated taps
    // would stack handlers, each of which would toast, post an AddStoryEvent and finish.
    mViewModel.getAddStorySuccess().removeObservers(this);
    mViewModel.getAddStorySuccess().observe(this, b -> {
      ToastUtils.showLong("添加成功");
      EventBus.getDefault().post(new AddStoryEvent());
      finish();
    });
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle("创作故事");
    setToolbarRightText("发布");

    // Picking a status shows its text and stores its zero-based index for the submit step.
    RxUtil.click(mText3).subscribe(o -> {
      ArrayList<String> list = Lists.newArrayList(new String[]{"我们约会了", "我们恋爱了", "我们热恋了", "我们订婚了", "我们领证了", "我们结婚了"});
      DialogUtils.createStringListDialog(getBaseActivity(), "状态", list, (s, integer) -> {
        mText3.setText(s);
        selectStatusPostion = integer;
      });
    });
    // Three columns; nested scrolling is off so the grid scrolls with its parent.
    mRecyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
    mRecyclerView1.setNestedScrollingEnabled(false);
    // Side length shared by the cover and each grid cell: screen width less 142 dp, split in
    // three, less 16 dp. On a 1080 px screen where 142 dp is 426 px and 8 dp is 24 px, this gives
    // (1080 - 426) / 3 - 48 = 170 px.
    int mImageWidth = (Utils.getDisplayMetrics(getActivity()).widthPixels - Utils.dip2px(142.0F)) / 3
        - Utils.dip2px(8.0F) * 2;
    ViewGroup.LayoutParams layoutParams = mImage1.getLayoutParams();
    layoutParams.width = mImageWidth;
    layoutParams.height = mImageWidth;
    // Setting -1 sends the next photo result to the cover. The dialog's callback keeps the Uri it
    // hands back in mUri, and the camera branch of onActivityResult compresses that Uri.
    RxUtil.click(mImage1).subscribe(o -> {
      selectPicPosition = -1;
      PhotoUtil.showDialogPhoto(this, getBaseActivity(), mUri -> this.mUri = mUri);
    });

    mRecyclerView1.setAdapter(mAdapter = new CommonAdapter<Uri>(R.layout.item_image_layout, (holder, item) -> {

      ImageView imageView = holder.getView(R.id.icon);
      ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
      layoutParams1.height = mImageWidth;
      layoutParams1.width = mImageWidth;
      if (item == null) {
        holder.setImageResource(R.id.icon, R.mipmap.upload);
      } else {
        GlideImageLoader.getInstance()
            .displayCornerImage(imageView.getContext(), item, imageView,
                R.mipmap.ic_default_squre);
      }
      // getLayoutPosition is read at click time, so the compressed photo replaces the cell
      // actually tapped.
      RxUtil.click(holder.itemView).subscribe(o -> {
        selectPicPosition = holder.getLayoutPosition();
        PhotoUtil.showDialogPhoto(this, getBaseActivity(), mUri -> this.mUri = mUri);
      });
    }));

    // Six null entries give six empty slots.
    mAdapter.setNewData(Lists.newArrayList(new Uri[]{null, null, null, null, null, null}));
  }

  private Uri mUri;

  /**
   * Both branches compress with the same settings and route the result the same way. A
   * selectPicPosition above -1 fills that grid slot; any other value sets mImage1 and its tag,
   * which the submit check reads. The starting value -2 therefore also sends results to the cover.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) return;

    // 24: photo taken with the camera into mUri
    if (requestCode == PhotoUtil.REQUEST_CAMERA) {
      showProgressView();
      // ignoreBy(120) makes Luban skip files under 120 KB. The compressed file, written to the
      // cache directory, goes into the slot or the cover.
      Luban.with(getActivity())
          .load(PhotoUtil.getPath(getActivity(), mUri))
          .ignoreBy(120)
          .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
          .setCompressListener(new OnCompressListener() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(File file) {
              dismissProgressView();
              Uri uri = Uri.fromFile(file);
              if (selectPicPosition > -1) {
                mAdapter.setData(selectPicPosition, uri);
                return;
              }
              GlideImageLoader.getInstance()
                  .displayCornerImage(mImage1.getContext(), uri, mImage1,
                      R.mipmap.ic_default_squre);
              mImage1.setTag(uri);
            }

            // Failure puts the original Uri in the same place, so the image is kept even when
            // compression fails.
            @Override public void onError(Throwable e) {
              dismissProgressView();
              if (selectPicPosition > -1) {
                mAdapter.setData(selectPicPosition, mUri);
                return;
              }
              GlideImageLoader.getInstance()
                  .displayCornerImage(mImage1.getContext(), mUri, mImage1,
                      R.mipmap.ic_default_squre);
              mImage1.setTag(mUri);
            }
          })
          .launch();
    } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
      // 23: image picked from the gallery
      if (data == null) return;
      // This local mUri hides the field, so the error handlers below fall back to the gallery Uri
      // rather than the last camera target.
      Uri mUri = data.getData();
      showProgressView();
      Luban.with(getActivity())
          .load(PhotoUtil.getPath(getActivity(), mUri))
          .ignoreBy(120)
          .setTargetDir(getActivity().getCacheDir().getAbsolutePath())
          .setCompressListener(new OnCompressListener() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(File file) {
              dismissProgressView();
              Uri uri = Uri.fromFile(file);
              if (selectPicPosition > -1) {
                mAdapter.setData(selectPicPosition, uri);
                return;
              }
              GlideImageLoader.getInstance()
                  .displayCornerImage(mImage1.getContext(), uri, mImage1,
                      R.mipmap.ic_default_squre);
              mImage1.setTag(uri);
            }

            @Override public void onError(Throwable e) {
              dismissProgressView();
              if (selectPicPosition > -1) {
                mAdapter.setData(selectPicPosition, mUri);
                return;
              }
              GlideImageLoader.getInstance()
                  .displayCornerImage(mImage1.getContext(), mUri, mImage1,
                      R.mipmap.ic_default_squre);
              mImage1.setTag(mUri);
            }
          })
          .launch();
    }
  }

  /**
   * -1 targets the cover and 0 to 5 a grid slot; starting at -2 keeps results off the grid until a
   * slot is tapped.
   */
  private int selectPicPosition = -2;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields once the view is gone; a second unbind throws, as the binding
    // class shows.
    unbinder.unbind();
  }
}
