/*
 * Builds a report screen in a vertical container: a header row, a single-choice list of six report
 * types, a text input, a photo picker, contact fields and a submit button. The chosen row is
 * tracked in mBooleanArray, keyed by adapter position, and getSelected1 reads it back at submit
 * time. Submitting validates the input, uploads any photos first and then calls the view model's
 * userReport with the type as position plus one. The success observer posts a UserReportEvent and
 * closes the screen. Picked photos arrive through onActivityResult, which passes them on to the
 * photo holder.
 */
package com.zz.soldiermarriage.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.viewholder.OneButtonViewHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.event.UserReportEvent;
import com.zz.soldiermarriage.ui.recommend.RecommendViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;
import com.zz.soldiermarriage.viewholder.AddPhotoViewHolder;
import com.zz.soldiermarriage.viewholder.ContactViewHolder;
import com.zz.soldiermarriage.viewholder.InputViewHolder;
import com.zz.soldiermarriage.viewholder.RecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ReportFragment extends BaseConfigFragment<RecommendViewModel> {
    SparseBooleanArray mBooleanArray;
    AddPhotoViewHolder mAddPhotoViewHolder;
    ContactViewHolder mContactViewHolder;
    InputViewHolder mInputViewHolder;
    UploadImageViewModel mUploadImageViewModel;
    CommonAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The key joins the view model class name with this fragment's class name, so the instance
        // is looked up under a name specific to this fragment class.
        String viewModelKey = RecommendViewModel.class.getName() + this.getClass().getCanonicalName();
        initViewModel(RecommendViewModel.class, viewModelKey);//view Model 相关
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("举报");


        mLinearLayout.setDividerDrawable(null);

        final View line = LayoutInflater.from(mLinearLayout.getContext()).inflate(R.layout.item_one_text_layout, mLinearLayout, false);
        mLinearLayout.addView(line);

        // single-choice state of the report types, first one selected by default
        mBooleanArray = new SparseBooleanArray();
        mBooleanArray.put(0, true);

        mUploadImageViewModel = UploadImageViewModel.registerSingleViewModel(this);

        RecyclerViewHolder recyclerViewHolder = RecyclerViewHolder.createView(mLinearLayout);

        recyclerViewHolder.mRecyclerView.setAdapter(mAdapter = new CommonAdapter(R.layout.item_radio_selected_layout, (helper, item) -> {
            final RadioButton radioButton = helper.getView(R.id.radioButton1);
            radioButton.setText(item.toString());
            helper.setGone(R.id.imageView, false);
            // Writing the row's own value back gives every bound position a key, which
            // getSelected1 relies on when it walks keys 0 to size-1.
            mBooleanArray.put(helper.getLayoutPosition(), mBooleanArray.get(helper.getLayoutPosition(), false));
            radioButton.setChecked(mBooleanArray.get(helper.getLayoutPosition(), false));
            RxUtil.click(helper.itemView).subscribe(aVoid -> {
                // Clearing first makes the next lookup always return false, so a tap always checks
                // the tapped row and unchecks all the others; tapping the row that is already
                // checked keeps it checked.
                mBooleanArray.clear();
                final boolean check = mBooleanArray.get(helper.getLayoutPosition(), false);
                mBooleanArray.put(helper.getLayoutPosition(), !check);
                // A full refresh rebinds every row so the radio buttons show the new array.
                mAdapter.notifyDataSetChanged();
            });
        }));

        recyclerViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        recyclerViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        addItemDecorationLine(recyclerViewHolder.mRecyclerView);

        // Order matters here: index 5 is the last entry and is the only type that requires text,
        // and the type sent to the server is index plus one, so it runs from 1 to 6.
        mAdapter.setNewData(Lists.newArrayList("身份信息真实性有问题", "态度很恶劣、没有素质", "花心博爱、不诚心交往", "有借钱索物或骗钱行为", "言行轻薄、变态、不良居心", "其他行为"));

        mInputViewHolder = (InputViewHolder) InputViewHolder.createView(mLinearLayout).setFilterLength(500).setMarginsWithDP(0,8,0,0);
        mAddPhotoViewHolder = AddPhotoViewHolder.createReportPhotoView(getBaseActivity(), mLinearLayout, true, 3, Lists.newArrayList(), 10, 5).setMarginsWithDP(0,8,0,0);
        mContactViewHolder = ContactViewHolder.createView(mLinearLayout).setMarginsWithDP(0,8,0,0);

        OneButtonViewHolder.createView(mLinearLayout, R.string.text_submit, v -> {
            if (getSelected1() == -1) {
                ToastUtils.showLong("请选择举报类型");
                return;
            }

            final VerifyChar instance = VerifyChar.getInstance();

            // Only the last type (index 5) makes the description required; for the other types no
            // rule is added here before isValid is checked.
            if (getSelected1() == 5) {
                instance.with(mInputViewHolder.getInputText()).required("请输入举报内容");
            }

            if (!instance.isValid()) {
                return;
            }

            // With photos, the report waits for the upload and sends the returned entities' ids
            // joined by IdsUtil; an empty result stops with a toast and hides the progress view.
            if (Lists.isNotEmpty(mAddPhotoViewHolder.getPhotoData())) {
                showProgressView();
                UploadImageViewModel.uploadImageEntity(getBaseActivity(), mAddPhotoViewHolder.getPhotoData(), entities -> {
                    if (Lists.isEmpty(entities)) {
                        showToast(R.string.text_please_select_photo);
                        dismissProgressView();
                        return;
                    }

                    mViewModel.userReport(getIntent().getStringExtra("KEY_ID"), getSelected1() + 1, mInputViewHolder.getInputText(), IdsUtil.toString(entities), mContactViewHolder.getInput1(), mContactViewHolder.getInput2());

                });
            } else {
                // Without photos the image field is sent as an empty string, and no progress view
                // is shown on this path.
                mViewModel.userReport(getIntent().getStringExtra("KEY_ID"), getSelected1() + 1, mInputViewHolder.getInputText(), "", mContactViewHolder.getInput1(), mContactViewHolder.getInput2());
            }
        }).setMarginsWithDP(16, 24, 16, 24);

        // Any emission counts as success: the progress view is hidden, listeners are told through
        // EventBus and the host is closed.
        mViewModel.getUserReportSuccess().observe(this, aBoolean -> {
            dismissProgressView();
            EventBus.getDefault().post(new UserReportEvent());
            finish();
        });

    }

    /**
     * Scans keys 0 to size-1 and returns the first checked one, or -1. This matches adapter
     * positions because the binder writes an entry for every bound row; for example, six bound
     * rows with row 2 tapped give keys 0–5 and a result of 2.
     */
    private int getSelected1() {
        for (int i = 0; i < mBooleanArray.size(); i++) {
            if (mBooleanArray.get(i, false)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the photo holder, which decides whether it belongs to its
        // own picker.
        mAddPhotoViewHolder.onActivityResult(requestCode, resultCode, data);
    }
}
