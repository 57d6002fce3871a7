/*
 * Sex selection step of registration: onCreateView inflates and binds the two option views,
 * onViewCreated restores the stored choice and wires the clicks, and each click writes the
 * PerfectInfoEntity singleton before opening PerfectInfoStep3Fragment. The Butter Knife binding
 * lives from onCreateView to onDestroyView, and a delivered RegistSuccessEvent finishes this
 * screen.
 */
package com.zz.soldiermarriage.ui.regist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.event.RegistSuccessEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * First step of registration (1/8): the sex. mText1 is male (sex "1"), mText2 female (sex "2").
 * Choosing one records it in the shared PerfectInfoEntity and opens the work-area step. Values set
 * before (an identity from step 1, WeChat data from LoginFragment) are kept.
 */
public class PerfectInfoStep2Fragment extends BaseLiveDataFragment {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfect_info_step2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setTitle("完善资料（1/8）");
        // The option already chosen (when coming back to this step) shows checked.
        showSelected(PerfectInfoEntity.getInstance().sex);
        RxUtil.click(mText1).subscribe(aVoid -> select("1"));
        RxUtil.click(mText2).subscribe(aVoid -> select("2"));
    }

    /**
     * The value is stored before navigating so later steps, and a return to this step, read it;
     * each tap opens step 3 again, even when the same option is tapped twice.
     */
    private void select(String sex) {
        PerfectInfoEntity.getInstance().sex = sex;
        showSelected(sex);
        IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep3Fragment.class);
    }

    /**
     * Both views are cast to CheckBox, so the layout must declare them as CheckBox. A null or
     * unknown sex leaves both unchecked in color_edit_text; "2" checks mText2 with white text and
     * unchecks mText1.
     */
    private void showSelected(String sex) {
        ((CheckBox) mText1).setChecked("1".equals(sex));
        ((CheckBox) mText2).setChecked("2".equals(sex));
        mText1.setTextColor(getResources().getColor("1".equals(sex) ? R.color.white : R.color.color_edit_text));
        mText2.setTextColor(getResources().getColor("2".equals(sex) ? R.color.white : R.color.color_edit_text));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Butter Knife sets the bound fields to null here, so no code may touch mText1 or mText2
        // after the view is destroyed.
        unbinder.unbind();
    }

    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
