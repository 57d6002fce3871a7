/*
 * Collects and submits a graduation certificate: name, education level, school, certificate number
 * and photos, and pre-fills them when an existing EducationEntity is passed in. Typing a school
 * name filters a college list read from the school.json asset and shows matches under the field.
 * On submit, the fields, the consent checkbox (new entries only), the chosen level and the photos
 * are checked in order. The photos are then uploaded and the first uploaded result is sent with
 * education. When the success observer fires, it toasts, optionally opens the certificate list,
 * posts a DegreeCertificateEvent and finishes.
 */
package com.zz.soldiermarriage.ui.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.biz.viewholder.OneButtonViewHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Predicate;
import com.google.gson.reflect.TypeToken;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.entity.CollegeEntity;
import com.zz.soldiermarriage.entity.EducationEntity;
import com.zz.soldiermarriage.event.DegreeCertificateEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.VerifyChar;
import com.zz.soldiermarriage.viewholder.AddPhotoViewHolder;
import com.zz.soldiermarriage.viewholder.InputTextViewHolder;
import com.zz.soldiermarriage.viewholder.SchoolListHintViewHolder;
import com.zz.soldiermarriage.viewholder.SettingViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传学历证书
 */
public class DegreeCertificateFragment extends BaseConfigFragment<MineViewModel> {
    private InputTextViewHolder mNameViewHolder;
    private InputTextViewHolder mNumViewHolder;
    private InputTextViewHolder mSchoolViewHolder;
    private AddPhotoViewHolder mAddPhotoViewHolder;
    private SettingViewHolder mEduViewHolder;

    /**
     * Level code sent to the server. 0 means nothing is chosen, and dialog positions 0 to 3 map to
     * codes 3 to 6.
     */
    int selectPosition = 0;

    EducationEntity item;
    String flag;
    /**
     * Lowest level the user may submit, taken from the "EDU" extra. It defaults to 0, which allows
     * any level.
     */
    int edu;
    OneButtonViewHolder mOneButtonViewHolder;
    CheckBox checkBox;
    SchoolListHintViewHolder mSchoolListHintViewHolder;
    ArrayList<CollegeEntity> colleges;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class,getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("上传证书");
        item = (EducationEntity) getIntent().getParcelableExtra("KEY_DATA");
        edu = getIntent().getIntExtra("EDU",0);

        initViewData(item);

        mViewModel.getEducationSuccess().observe(this,o->{
            dismissProgressView();
            ToastUtils.showLong("提交成功");

            // flag is read below, after this observer is registered but before the observer can
            // run.
            if (TextUtils.equals(flag, "FROM_ROOT")) {
                IntentBuilder.Builder().startParentActivity(getActivity(),DegreeCertificateListFragment.class);
            }
            EventBus.getDefault().post(new DegreeCertificateEvent());
            finish();
        });

        flag = getIntent().getStringExtra("KEY_KEY1");

        String file = FileUtil.getStringFromAssets(getContext(),"school.json");
        // colleges can be null if the asset cannot be parsed, which the filter code guards
        // against.
        colleges = (ArrayList<CollegeEntity>) GsonUtil.fromJson(file,new TypeToken<ArrayList<CollegeEntity>>(){}.getType());
    }

    /**
     * Returns a new list of the items the predicate accepts, in their original order. Null data
     * gives an empty list, for example [a, b, c] with a predicate accepting only b gives [b].
     */
    public static <T> List<T> filterIt(List<T> data, Predicate<T> predicate){
        List<T> result = new ArrayList<>();
        if (data != null) {
            for (T list : data) {
                if (predicate.apply(list)) {
                    result.add(list);
                }
            }
        }
        return result;
    }


    private void initViewData(EducationEntity entity){
        if (entity != null) {
            // An existing entry starts with its stored level, so submitting without reopening the
            // dialog keeps it.
            selectPosition = Utils.getInteger(entity.edu);
        }

        mNameViewHolder = InputTextViewHolder.createView(mLinearLayout,"姓名")
                .setHint("请输入姓名");
        mEduViewHolder = SettingViewHolder.createView(mLinearLayout,"学历层次")
                .setHint("选择")
                .addClickAction(v -> {
                    DialogUtils.createStringListDialog2(getBaseActivity(), "",
                            Lists.newArrayList("大专","大学本科","硕士研究生","博士研究生"),(name, position) -> {

                                // Rejects a level below the minimum. For example, with edu 5,
                                // picking 大学本科 (position 1 → code 4) shows the tip and keeps the
                                // old choice.
                                if (edu > position+3) {
                                    DialogUtils.showTipDialog3(getBaseActivity(), "提示",
                                            "学历层次低于原学历，不可增加学历！");
                                    return;
                                }

                                mEduViewHolder.setText2(name);
                                selectPosition = position + 3;

                            });
                });
        mSchoolViewHolder = InputTextViewHolder.createView(mLinearLayout,"毕业院校")
                .setHint("输入毕业院校全称")
                .addEditTextChangeAction(charSequence -> {
                    List<CollegeEntity> filteredList = null;
                    if (colleges != null) {
                        // Substring match on the school name, skipping entries without a name.
                        filteredList = filterIt(colleges, data -> !TextUtils.isEmpty(data.s_name) && data.s_name.contains(charSequence));
                    }
                    // The hint list is created after this field, so the check covers text changes
                    // that come before it exists.
                    if (mSchoolListHintViewHolder != null) {
                        mSchoolListHintViewHolder.replaceData(filteredList);
                        mSchoolListHintViewHolder.setVisibility(Lists.isNotEmpty(filteredList));
                    }
                });

        mSchoolListHintViewHolder = SchoolListHintViewHolder.createView(mLinearLayout, o -> {
            mSchoolListHintViewHolder.setVisibility(false);
            mSchoolViewHolder.setText(o.s_name);
        }).setVisibility(false);

        mNumViewHolder = InputTextViewHolder.createView(mLinearLayout,"证书编号")
                .setHint("请输入毕业证书编号");
        mAddPhotoViewHolder = AddPhotoViewHolder.createReportPhotoView(getBaseActivity(),mLinearLayout,true,3, Lists.newArrayList(),1,4)
                .setTitle("毕业证书 (请上传毕业证书的清晰原图）");
        mAddPhotoViewHolder.itemView.setBackgroundColor(Color.WHITE);

        // Only new entries get the consent checkbox, which starts checked; when editing, checkBox
        // stays null and the consent check is skipped.
        if (entity == null) {
            checkBox = (CheckBox) CommonViewHolder.inflater(mLinearLayout, R.layout.item_checkbox_layout);
            checkBox.setChecked(true);
            Utils.setMarginsWithDP(checkBox, 12, 12, 12, 12);
            mLinearLayout.addView(checkBox);
        }

        // The button is placed in mLlContent, not in the scrolling form layout.
        mOneButtonViewHolder = (OneButtonViewHolder) OneButtonViewHolder.createView(mLlContent,"立即上传",v->{
            if (!VerifyChar.getInstance()
                    .with(mNameViewHolder.getInputText()).required("请输入姓名")
                    .with(mSchoolViewHolder.getInputText()).required("输入毕业院校全称")
                    .with(mNumViewHolder.getInputText()).required("请输入毕业证书编号")
                    .isValid()) return;

            if (checkBox != null && !checkBox.isChecked()) {
                showToast("请先同意平台到学信网查询证书信息");
                return;
            }

            if (selectPosition == 0) {
                showToast("请选择学历层次");
                return;
            }

            // Checked again here because a level preset from an existing entry never went through
            // the dialog's check.
            if (edu > selectPosition) {
                DialogUtils.showTipDialog3(getBaseActivity(), "提示",
                        "学历层次低于原学历，不可增加学历！");
                return;
            }

            if (Lists.isEmpty(mAddPhotoViewHolder.getPhotoData())){
                showToast("请上传毕业证书清晰照片");
                return;
            }

            showProgressView();
            // All selected photos are uploaded, but only the first result is submitted. An empty
            // result clears the progress view and submits nothing.
            UploadImageViewModel.uploadImageEntity(getActivity(), mAddPhotoViewHolder.getPhotoData(), data -> {
                if (Lists.isNotEmpty(data)) {
                    mViewModel.education(getIntent().getStringExtra("KEY_ID"), mNameViewHolder.getInputText(), selectPosition+"", mSchoolViewHolder.getInputText(), mNumViewHolder.getInputText(), data.get(0));
                }else {
                    dismissProgressView();
                }
            });
            
        }).setMarginsWithDP(16,0,16,57);

        // Pre-filling runs after all views exist, and it relabels the button for a resubmission.
        if (entity != null) {
            mNameViewHolder.setText(entity.name);
            mEduViewHolder.setText2(entity.getEduStr());
            mSchoolViewHolder.setText(entity.school);
            mNumViewHolder.setText(entity.number);

            mAddPhotoViewHolder.addNetPhoto(IdsUtil.getList(entity.img));

            mOneButtonViewHolder.setText("重新上传");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo holder receives the result so that picked or captured images are added to it.
        mAddPhotoViewHolder.onActivityResult(requestCode, resultCode, data);
    }
}
