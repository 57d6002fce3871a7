/*
 * Shows the user's profile summary: nickname, inner-monologue and honor status with reminder dots,
 * avatar, up to four album thumbnails, and two tab pages for basic data and partner criteria. Data
 * is requested on every resume, and one personal-data observer repaints all of it. The avatar flow
 * runs through a photo dialog that stores a camera target in mUri, then onActivityResult, Luban
 * compression, upload, a local LiveData update and a save call. The nickname dialog validates
 * input, then updates the same LiveData and saves only that field. A successful save posts a
 * ModifyInfoEvent on EventBus.
 */
package com.zz.soldiermarriage.ui.mine.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.FragmentAdapter;
import com.biz.util.CharInputFilter;
import com.biz.util.DialogUtil;
import com.biz.util.EmojiInputFilter;
import com.biz.util.FileUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.NoSwipeViewPager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.entity.SaveUserEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.ModifyInfoEvent;
import com.zz.soldiermarriage.ui.mine.CriteriaFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.SimpleInfoFragment;
import com.zz.soldiermarriage.ui.mine.album.AlbumFragment;
import com.zz.soldiermarriage.ui.mine.honorawards.HonorAwardsListFragment;
import com.zz.soldiermarriage.ui.mine.innermonologue.InnerMonologueFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.utils.VerifyChar;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyInfoFragment extends BaseLiveDataFragment<MineViewModel> {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.image2)
    AppCompatRoundRectImageView mImage2;
    @BindView(R.id.image3)
    AppCompatRoundRectImageView mImage3;
    @BindView(R.id.image4)
    AppCompatRoundRectImageView mImage4;
    @BindView(R.id.image5)
    AppCompatRoundRectImageView mImage5;
    @BindView(R.id.dot1)
    ImageView mDot1;
    @BindView(R.id.dot2)
    ImageView mDot2;
    @BindView(R.id.dot3)
    ImageView mDot3;
    @BindView(R.id.dot4)
    ImageView mDot4;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoSwipeViewPager mViewPager;
    @BindView(R.id.innerMonologue)
    RelativeLayout innerMonologue;
    @BindView(R.id.honorAwards)
    RelativeLayout honorAwards;
    @BindView(R.id.albumLayout)
    LinearLayout albumLayout;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    Unbinder unbinder;

    UserEntity user;
    /**
     * Intent extra read in onViewCreated; the value "show_upload_head" opens the photo picker as
     * soon as the screen appears.
     */
    String showUploadHead;

    /**
     * Both lists live on the fragment instance rather than the view, so they outlast view
     * recreation; they must stay the same length because the adapter pairs them by index.
     */
    protected List<String> titles = Lists.newArrayList();
    protected List<Fragment> fragments = Lists.newArrayList();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_info, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the tabs only on the first view creation; recreating the view would otherwise add
        // the two pages again.
        if (fragments.isEmpty()) {
            initData();
        }
        setTitle("个人资料");
        showUploadHead=getIntent().getStringExtra("KEY_KEY");
        //初始化viewPager，TabLayout
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        // The limit is set to the page count, two, so neither tab page is torn down when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAnimationCacheEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(titles.size());

        RxUtil.click(innerMonologue).subscribe(v -> IntentBuilder.Builder().startParentActivity(getActivity(), InnerMonologueFragment.class));
        RxUtil.click(honorAwards).subscribe(v -> IntentBuilder.Builder().startParentActivity(getActivity(), HonorAwardsListFragment.class));
        RxUtil.click(layout2).subscribe(v->{
            // The dialog hands back the camera output URI here, because the camera branch of
            // onActivityResult reads its image from mUri rather than from the result intent.
            PhotoUtil.showDialogPhoto(this,getBaseActivity(),uri->mUri=uri);
        });
        if(TextUtils.equals(showUploadHead,"show_upload_head")){
            PhotoUtil.showDialogPhoto(this,getBaseActivity(),uri->mUri=uri);
        }
        showProgressView();
        // Bound to the view lifecycle, so a recreated view gets a fresh observer rather than
        // stacking onto a dead one.
        mViewModel.getPersonalData().observe(getViewLifecycleOwner(), user -> {
            dismissProgressView();
            this.user = user;
            if (user != null) {
                mText1.setText(user.nickname);
                mText3.setText(TextUtils.isEmpty(user.aboutus) ? "未填写" : "已填写");
                mText4.setText(user.getHornorStatusStr());
                // The honor dot shows only when honor_status equals 3; the monologue dot shows
                // while aboutus is empty.
                mDot3.setVisibility(user.honor_status == 3 ? View.VISIBLE : View.GONE);
                mDot2.setVisibility(TextUtils.isEmpty(user.aboutus) ? View.VISIBLE : View.GONE);
                GlideImageLoader.getInstance().displayCircleImage(getActivity(), user.photo_s, mImage1, user.getSex() == 1 ? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl);//头像;
                // All four thumbnails are hidden first, then revealed by count, so a shrunken
                // album leaves no stale images visible.
                mImage2.setVisibility(View.INVISIBLE);
                mImage3.setVisibility(View.INVISIBLE);
                mImage4.setVisibility(View.INVISIBLE);
                mImage5.setVisibility(View.INVISIBLE);
                if(Lists.isNotEmpty(user.imgs)){
                    if(user.imgs.size()>=4){
                        mImage5.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), user.imgs.get(3).url_min, mImage5);
                    }
                    if(user.imgs.size()>=3){
                        mImage4.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), user.imgs.get(2).url_min, mImage4);
                    }
                    if(user.imgs.size()>=2){
                        mImage3.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), user.imgs.get(1).url_min, mImage3);
                    }
                    if(user.imgs.size()>=1){
                        mImage2.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), user.imgs.get(0).url_min, mImage2);
                    }
                    // The slot right after the last photo shows the upload placeholder. For
                    // example, with two photos image2 and image3 show them, image4 shows the
                    // placeholder and image5 stays hidden; with four or more photos no placeholder
                    // appears.
                    if(user.imgs.size()==3) {
                        mImage5.setImageResource(R.mipmap.uploadimg);
                        mImage5.setVisibility(View.VISIBLE);
                    }
                    else if(user.imgs.size()==2) {
                        mImage4.setImageResource(R.mipmap.uploadimg);
                        mImage4.setVisibility(View.VISIBLE);
                    }else  if(user.imgs.size()==1){
                        mImage3.setImageResource(R.mipmap.uploadimg);
                        mImage3.setVisibility(View.VISIBLE);
                    }
                }else {
                    mImage2.setVisibility(View.VISIBLE);
                    mImage2.setImageResource(R.mipmap.uploadimg);
                }
            }
        });
        RxUtil.click(albumLayout).subscribe(v -> IntentBuilder.Builder().startParentActivity(getActivity(), AlbumFragment.class));
        RxUtil.click(layout1).subscribe(v -> modifyNameDialog());
        mViewModel.getSavePersonalDataSuccess().observe(getViewLifecycleOwner(), imageData -> {
            // Other screens listening on EventBus learn that profile data changed; this observer
            // also dismisses the progress shown by both avatar and nickname saves.
            EventBus.getDefault().post(new ModifyInfoEvent());
            dismissProgressView();
        });
    }

    public void initData() {
        titles.add("基本资料");
        titles.add("择偶条件");
        fragments.add(SimpleInfoFragment.newInstance());
        fragments.add(CriteriaFragment.newInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Takes a local image URI, converts it to a file path, uploads it, and on success saves the
     * returned address as the new avatar.
     */
    private void uploadHead(Uri path) {
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(PhotoUtil.getPath(getActivity(), path));
        if(Lists.isEmpty(imagePaths))return;
        showProgressView();
        UploadImageViewModel.uploadImages(imagePaths, images -> {
            if (Lists.isNotEmpty(images)) {
                String sImage = images.get(0);
                // The small and big photo fields both get the same uploaded address. The local
                // user is posted first so the avatar repaints before the server save returns.
                user.photo_s = sImage;
                user.photo_b = sImage;
                mViewModel.getPersonalData().postValue(user);
                showProgressView();
                // Only the photo fields are set, so the save request carries just the avatar
                // change.
                SaveUserEntity entity = new SaveUserEntity();
                entity.photo_s = sImage;
                entity.photo_b = sImage;
                mViewModel.savePersonalData(entity);
            }else{
                dismissProgressView();
            }
        });
    }

    /**
     * 修改昵称的弹框
     */
    private void modifyNameDialog() {
        View inputServer = getLayoutInflater().inflate(R.layout.item_edit_layout, null);
        EditText txtServer = (EditText) inputServer.findViewById(R.id.edit);
        txtServer.setText(mText1.getText());
        // Input is capped at eight characters and passed through emoji and character filters
        // before the confirm-time checks run.
        txtServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new EmojiInputFilter(), new CharInputFilter()});
        txtServer.setSelection(txtServer.getText().length());

        DialogUtil.createDialogView(getContext(), "用户昵称", inputServer,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel,
                dialog -> {
                    // A false from any check below simply returns, leaving the dialog open for
                    // correction.
                    if (txtServer != null) {
                        if (!Utils.checkStrZnNumEnPunctuation(txtServer.getContext(), txtServer.getText().toString())) {
                            return;
                        }
                    }
                    // Digits plus Latin letters may total at most five. For example, "abc123"
                    // counts 3 + 3 = 6 and is rejected.
                    int numCount = Utils.getNumNum(txtServer.getText().toString());
                    int letterCount = Utils.getEnNum(txtServer.getText().toString());
                    if ((numCount + letterCount) > 5) {
                        ToastUtils.showLong("抱歉，昵称格式不合格，不能使用太多数字或字母");
                        return;
                    }
                    // Caps the text at 12 bytes; the message reads "at most 8 digits or letters,
                    // or 6 Chinese characters".
                    if (!VerifyChar.getInstance().with(txtServer.getText().toString()).checkMaxByteLength(12, "最多输入8位数字、字母或6个汉字").isValid()) {
                        return;
                    }
                    dialog.dismiss();
                    // The local copy is updated and posted so the nickname shows at once; the save
                    // sends only the nickname field.
                    user.nickname = txtServer.getText().toString();
                    mViewModel.getPersonalData().postValue(user);
                    showProgressView();
                    SaveUserEntity entity = new SaveUserEntity();
                    entity.nickname = txtServer.getText().toString();
                    mViewModel.savePersonalData(entity);

                }, R.string.text_btn_confirm);
    }

    /**
     * Camera output URI from the photo dialog, shared between the dialog callback and the camera
     * branch below.
     */
    private Uri mUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==PhotoUtil.REQUEST_CAMERA){
                showProgressView();
                // Luban skips compressing files under the ignoreBy threshold of 100 KB and writes
                // its output next to the source file.
                Luban.with(getActivity())
                        .load(PhotoUtil.getPath(getActivity(),mUri))
                        .ignoreBy(100)
                        .setTargetDir(new File(PhotoUtil.getPath(getActivity(),mUri)).getParent())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                dismissProgressView();
                                LogUtils.e(FileUtil.getFileSize(file.getAbsolutePath()));
                                uploadHead(Uri.fromFile(file));
                            }

                            // If compression fails, the uncompressed original is uploaded instead,
                            // so the avatar change still goes through.
                            @Override
                            public void onError(Throwable e) {
                                dismissProgressView();
                                uploadHead(mUri);
                            }
                        }).launch();
            }else if(requestCode==PhotoUtil.REQUEST_GALLERY && data != null){
                Uri uri=data.getData();
                showProgressView();
                Luban.with(getActivity())
                        .load(PhotoUtil.getPath(getActivity(),uri))
                        .ignoreBy(100)
                        .setTargetDir(new File(PhotoUtil.getPath(getActivity(),uri)).getParent())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                dismissProgressView();
                                LogUtils.e(FileUtil.getFileSize(file.getAbsolutePath()));
                                uploadHead(Uri.fromFile(file));
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgressView();
                                uploadHead(uri);
                            }
                        }).launch();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status text and thumbnails after returning from
        // the album, monologue and honor screens opened from here.
        showProgressView();
        mViewModel.requestPersonalData();
    }
}
