/*
 * Handles both steps of changing the phone number in one screen, told apart by the intent extra
 * KEY_CODE: when it is empty, the current number is verified (step 1); when it is non-empty, a new
 * number is entered (step 2). The user must first request an SMS code, which starts a 60-second
 * resend countdown. Only then is the phone and a 6-digit code sent through setPhone with the step
 * number. On success, step 1 opens another instance in step 2. Step 2 opens
 * ModifyPhoneSuccessFragment and posts ModifyPhoneEvent, which onMessageEvent answers by finishing
 * the screen.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomCountDownTimer;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.event.ModifyPhoneEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ModifyPhoneFragment extends BaseLiveDataFragment<MineViewModel> {

    @BindView(R.id.checkBox)
    CheckBox mCheckBox;

    @BindView(R.id.layout1)
    ConstraintLayout mLayout1;
    /**
     * Holds the phone number despite its view id; in step 1 it shows the masked current number and
     * cannot be edited.
     */
    @BindView(R.id.edit_code)
    EditText mEditPhone;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.code_layout)
    RelativeLayout mCodeLayout;
    /**
     * Takes the SMS code, which must be exactly 6 characters.
     */
    @BindView(R.id.edit_pwd)
    EditText mEditCode;
    @BindView(R.id.button1)
    Button mButton;
    Unbinder unbinder;
    private CustomCountDownTimer mDownTimer;
    private CommonViewModel commonViewModel;

    /**
     * Unmasked current number from KEY_DATA, set only in step 1; in step 2 it stays null, so every
     * use falls back to mEditPhone's text.
     */
    String phone;
    /**
     * Becomes true only in startDownTimer, after the send-code callback; it is never reset
     * afterwards.
     */
    boolean isGetCode=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("修改手机号");
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_CODE"))) {
            phone = getIntent().getStringExtra("KEY_DATA");
            // Hides the fourth to seventh digits, for example 12345678901 becomes 123****8901
            // (substring(0,3) plus substring(7)); an empty value is shown unchanged.
            String s = TextUtils.isEmpty(phone)?phone:phone.substring(0, 3) + "****" +
                    phone.substring(7, phone.length());
            mEditPhone.setText(s);
            // Because the field only shows the masked text, every request uses the phone field
            // instead of the field's contents.
            Utils.editTextable(mEditPhone, false);
        }
        RxUtil.click(mButton).subscribe(o -> {
            String s = mEditCode.getText().toString();

            // Submitting is refused until a code has been requested at least once.
            if(!isGetCode) {
                ToastUtils.showShort("请先获取验证码");
                return;
            }

            // Checks that the number has exactly 11 characters, then that the code has exactly 6;
            // VerifyChar shows the matching message when a check fails.
            if (!VerifyChar.getInstance().with(TextUtils.isEmpty(phone)?mEditPhone.getText().toString():phone).
                    equalsLength(11, "请输入11位手机号").
                            with(s)
                    .equalsLength(6, "请输入6位验证码")
                    .isValid()) {
                return;
            }
            // The progress is dismissed in the getSetPhoneSuccess observer.
            showProgressView();
            //1: current phone step, 2: new phone step
            mViewModel.setPhone(TextUtils.isEmpty(phone)?mEditPhone.getText().toString():phone, s, TextUtils.isEmpty(getIntent().getStringExtra("KEY_CODE")) ? 1 : 2);
        });
        // Checked only in step 2.
        mCheckBox.setChecked(!TextUtils.isEmpty(getIntent().getStringExtra("KEY_CODE")));

        mViewModel.getSetPhoneSuccess().observe(this, integer -> {
            dismissProgressView();
            if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_CODE"))) {
                // The value "1" only has to be non-empty; it switches the new instance into step 2
                // and carries no number.
                IntentBuilder.Builder()
                        .putExtra("KEY_CODE", "1")
                        .startParentActivity(getActivity(), ModifyPhoneFragment.class);
            } else {
                // Passes the new number unmasked; the success screen masks it itself.
                IntentBuilder.Builder()
                        .putExtra("KEY_CODE", mEditPhone.getText().toString())
                        .startParentActivity(getActivity(), ModifyPhoneSuccessFragment.class);
                // Posted after the success screen starts; any instance that receives it finishes
                // through onMessageEvent.
                EventBus.getDefault().post(new ModifyPhoneEvent());
            }
        });

        RxUtil.click(mBtnCode).subscribe(o -> {
            if (!VerifyChar.getInstance().with(TextUtils.isEmpty(phone)?mEditPhone.getText().toString():phone).
                    equalsLength(11, "请输入11位手机号")
                    .isValid()) {
                return;
            }
            // The timer is built before the request, but it starts and sets isGetCode only inside
            // the sendCode callback.
            initDownTimer();
            showProgressView();
            // Sends code type "5" in step 1 and "6" in step 2.
            commonViewModel.sendCode(TextUtils.isEmpty(phone)?mEditPhone.getText().toString():phone, TextUtils.isEmpty(getIntent().getStringExtra("KEY_CODE")) ? "5" : "6", integer -> {
                dismissProgressView();
                startDownTimer();
            });
        });
    }

    @Subscribe
    public void onMessageEvent(ModifyPhoneEvent event) {
        finish();
    }


    /**
     * Lazily creates a single timer tied to mBtnCode that runs 60000 ms in 1000 ms ticks, a
     * 60-tick countdown, using the two string resources for the button text.
     */
    private void initDownTimer() {
        if (mDownTimer == null) {
            mDownTimer = new CustomCountDownTimer(getActivity(),
                    mBtnCode, R.string.text_resend_code,
                    R.string.btn_resend_count,
                    60000, 1000);
        }
    }

    /**
     * Calls initDownTimer again so it also works when called on its own, and marks the code as
     * requested before starting.
     */
    public void startDownTimer() {
        initDownTimer();
        isGetCode=true;
        mDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before unbinding so the countdown stops updating mBtnCode once the view is
        // gone.
        if (mDownTimer != null) mDownTimer.cancel();
        super.onDestroyView();
        unbinder.unbind();
    }
}
