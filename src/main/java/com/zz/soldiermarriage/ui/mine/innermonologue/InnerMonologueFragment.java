/*
 * Edits the user's free-text self description ("aboutus"), capped at a maximum length with a live
 * character counter. On view creation it requests personal data and fills the editor when it
 * arrives, keeping that user for saving. The toolbar save button copies the user into a
 * SaveUserEntity with the edited text and saves it, and the fragment closes once the save
 * succeeds. If no user has arrived yet, saving instead re-requests the data.
 */
package com.zz.soldiermarriage.ui.mine.innermonologue;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.SaveUserEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import rx.Observable;

public class InnerMonologueFragment extends BaseLiveDataFragment<MineViewModel> {
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.text1)
    TextView mText1;
    /**
     * Defaults to 1500 characters; setFilterLength replaces it and also updates the counter and
     * the input filter.
     */
    private int textMaxLength = 1500;
    Unbinder unbinder;
    /**
     * Null until getPersonalData first emits, and onToolbarRightClicked branches on that.
     */
    UserEntity user ;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_monologue_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onToolbarRightClicked() {
        if (user!=null){
            SaveUserEntity savedata=new SaveUserEntity(user);
            savedata.aboutus = mEdit1.getText().toString();
        // Empty text is rejected with a toast before any progress view is shown, so nothing is
        // saved.
        if (TextUtils.isEmpty(savedata.aboutus)) {
            ToastUtils.showLong("请输入内心独白");
            return;
        }
        showProgressView();
        mViewModel.savePersonalData(savedata);
        }else{
            showProgressView();
            mViewModel.requestPersonalData();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("内心独白");
        setToolbarRightText("保存");
        showProgressView();
        mViewModel.requestPersonalData();
        mViewModel.getPersonalData().observe(this,it->{
            dismissProgressView();
            mEdit1.setText(it.aboutus);
          user=it;
        });
        setFilterLength(textMaxLength);
        // The combined stream only serves as a change trigger; each emission redraws "count/max",
        // e.g. "12/1500".
        Observable.combineLatest(RxUtil.textChanges(mEdit1), RxUtil.textChanges(mEdit1),
                (t1, t2) -> true)
                .subscribe(
                        it -> {
                            setTextString(mText1, getInputText().length() + "/" + textMaxLength);
                            // The counter turns opaque red once the input is longer than the limit
                            // and otherwise uses color_868686.
                            if (getInputText().length() > textMaxLength) {
                                mText1.setTextColor(0xffff0000);
                            } else {
                                mText1.setTextColor(this.mText1.getResources().getColor(R.color.color_868686));
                            }

                        }
                );
        mViewModel.getSavePersonalDataSuccess().observe(this, entity -> {
            dismissProgressView();
            finish();
        });

    }
    public void setEditLines(int lines) {
        mEdit1.setLines(lines);
    }

    /**
     * Updates the counter text before installing a LengthFilter, so the "/max" part matches the
     * new limit at once.
     */
    public void setFilterLength(int maxLength) {
        textMaxLength = maxLength;
        setTextString(mText1, getInputText().length() + "/" + textMaxLength);

        mEdit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    protected void setTextString(TextView textView, String string) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(string) ? "" : string);
        }
    }

    /**
     * Returns "" both before the view is bound and when the field is empty, so callers can always
     * take length().
     */
    public String getInputText() {
        if (this.mEdit1 != null) {
            return !TextUtils.isEmpty(this.mEdit1.getText()) ? this.mEdit1.getText().toString() : "";
        } else {
            return "";
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields set up in onCreateView.
        unbinder.unbind();
    }
}
