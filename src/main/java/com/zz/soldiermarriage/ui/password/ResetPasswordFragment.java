/*
 * Second step of a password reset. It takes the phone number from the KEY_MOBILE intent extra,
 * requests a verification code, and submits the code with the new password. A 60-second resend
 * countdown runs on the code button, and its start time is stored in SPUtils so that rebuilding
 * the timer resumes the remaining seconds. On success it clears that stored time, posts
 * ResetPasswordSuccessEvent so the first screen closes too, and finishes.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.biz.widget.CustomCountDownTimer;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.event.ResetPasswordSuccessEvent;
import com.zz.soldiermarriage.ui.login.PasswordViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordFragment extends BaseLiveDataFragment<PasswordViewModel> {
    Unbinder unbinder;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PasswordViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String phone = getIntent().getStringExtra("KEY_MOBILE");
        setTitle("重置密码");
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Built before any click, so a countdown whose start time is still stored resumes at once.
        initDownTimer();
        RxUtil.click(mBtnCode).subscribe(o -> {
            showProgressView();
            mViewModel.sendCode(phone, "2");
        });

        mViewModel.getSendCodeSuccess().observe(this, success -> {
            dismissProgressView();
            if (success) {
                // isGetCode stays null until a code has been sent; the required rule below checks
                // it.
                isGetCode = "true";
                startDownTimer();
            }
        });

        RxUtil.click(mBtnLogin).subscribe(o -> {
            String code = mEditCode.getText().toString();
            String pwd = mEditPwd.getText().toString();
            // Rules run in order on the phone, the code flag, the code and the password; the
            // password must be 8 to 16 characters long and contain letters and digits.
            boolean extra = VerifyChar.getInstance()
                    .with(phone).equalsLength(11, "请输入11位手机号")
                    .with(isGetCode).required("请先获取验证码")
                    .with(code).equalsLength(6, "请输入6位验证码")
                    .with(pwd).betweenLength(8, 16, "请输入8-16位数字和英文组成的密码")
                    .hasLatterAndDigit("请输入8-16位数字和英文组成的密码")
                    .isValid();
            if (!extra) {//验证数据不通过
                return;//不继续执行
            }
            showProgressView();
            // Reads the fields again instead of using the validated code and pwd locals; both hold
            // the same text at this point.
            mViewModel.getPassword(phone, mEditCode.getText().toString(), mEditPwd.getText().toString());
        });

        mViewModel.getGetPasswordSuccess().observe(this, success -> {
            if (success) {
                dismissProgressView();
                // Drops the stored start time so a later visit shows no countdown.
                SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
                // ForgetPasswordFragment listens for this event and finishes itself.
                EventBus.getDefault().post(new ResetPasswordSuccessEvent());
                ToastUtils.showLong("密码更新成功");
                finish();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view goes, so its ticks no longer update the code
        // button.
        if (mDownTimer != null) mDownTimer.cancel();
        super.onDestroyView();
        unbinder.unbind();
        SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
    }

    private CustomCountDownTimer mDownTimer;
    /**
     * String flag: "true" after a code was sent, null before.
     */
    private String isGetCode;
    //发送验证码 计时开始时间
    private final String TAG_DOWN_TIMER_STSRT_MILLIS = "DOWN_TIMER_STSRT_MILLIS";

    private void initDownTimer() {
        if (mDownTimer == null) {
            // Counts 60000 ms in total with a tick every 1000 ms, shown on mBtnCode using the two
            // string resources.
            mDownTimer = new CustomCountDownTimer(getActivity(), mBtnCode,
                    R.string.text_resend_code, R.string.btn_resend_count,
                    60000L, 1000L);
        }
        //剩余时间继续计时
        //使用sp来存储开始发送验证码的时间 防止退出app或home键时，停止计时,漏计时的情况
        long startMillis = SPUtils.getInstance().getLong(TAG_DOWN_TIMER_STSRT_MILLIS, 0);
        // With no stored key, startMillis is 0, so the difference is the current epoch time and
        // always exceeds 60 s. A code sent 20,000 ms ago gives time 20000 and a remaining 40,000
        // ms.
        long time = Calendar.getInstance().getTimeInMillis() - startMillis;
        if (time < 60000L) {
            mDownTimer.setMillisInFuture(60000L - time);
            mDownTimer.start();
        } else {
            // The stored time is more than 60 s old, so it is dropped and no countdown runs.
            SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
        }
    }

    public void startDownTimer() {
        initDownTimer();
        // The send time is saved so that the next initDownTimer can work out the time left.
        mDownTimer.start();
        SPUtils.getInstance().put(TAG_DOWN_TIMER_STSRT_MILLIS, Calendar.getInstance().
                getTimeInMillis());
    }
}
