/*
 * First step of a password reset. It checks that the entered phone number is 11 characters long,
 * asks the view model whether the number is acceptable, and on success opens the reset screen in a
 * parent activity with the number passed as KEY_MOBILE. A ResetPasswordSuccessEvent from that
 * screen closes this one as well.
 */
package com.zz.soldiermarriage.ui.password;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.event.ResetPasswordSuccessEvent;
import com.zz.soldiermarriage.ui.login.PasswordViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordFragment extends BaseLiveDataFragment<PasswordViewModel> {
    Unbinder unbinder;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PasswordViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // ButterKnife fills the @BindView fields here; the Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("重置密码");
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        RxUtil.click(mBtnNext).subscribe(o -> {
            String phoneNumber = mEditPhone.getText().toString();
            // Only a length rule of 11 is applied at this step, so any 11 characters pass.
            boolean extra = VerifyChar.getInstance()
                    .with(phoneNumber).equalsLength(11, "请输入11位手机号").isValid();
            if (!extra) {
                error("");
                return;
            }
            showProgressView();
            // The progress view is dismissed when getCheckPhoneSuccess emits.
            mViewModel.checkPhone(phoneNumber);
        });

        RxUtil.click(delete).subscribe(o -> {
            mEditPhone.setText("");
        });

        mViewModel.getCheckPhoneSuccess().observe(this, success -> {
            dismissProgressView();
            // A false result only hides the progress view and keeps the user on this screen.
            if (success) {
                // The number is read from the field again at this point, not taken from the value
                // that was checked.
                String phoneNumber = mEditPhone.getText().toString();
                IntentBuilder.Builder().putExtra("KEY_MOBILE", phoneNumber)
                        .startParentActivity(getActivity(), ResetPasswordFragment.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Subscribe
    public void onMessageEvent(ResetPasswordSuccessEvent event) {
        // Finishes this screen once the reset has succeeded, so back navigation does not return to
        // it.
        if (event != null) {
            finish();
        }
    }
}
