/*
 * Drives the login screen. It validates the account and password before asking the view model to
 * log in, opens registration, password reset and help, and starts WeChat authorization. It
 * observes the view model's login, WeChat-login and phone-binding results, and each success moves
 * to the main activity. An unregistered WeChat user's avatar, name and openid are stored in the
 * shared PerfectInfoEntity before registration opens. A registered user without a phone must bind
 * one in a dialog, whose code button runs a 60-second countdown whose start time is kept in
 * SharedPreferences so it can resume when the timer is rebuilt.
 */
package com.zz.soldiermarriage.ui.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.wechat.friends.Wechat;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.AuthUtils;
import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.widget.CustomCountDownTimer;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.password.ForgetPasswordFragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep2Fragment;
import com.zz.soldiermarriage.ui.soldierlove.SoldierLoveFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.VerifyChar;

import java.util.Calendar;

public class LoginFragment extends BaseLiveDataFragment<LoginViewModel> {

    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;
    Unbinder unbinder;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created on attach so that mViewModel exists before onViewCreated
        // subscribes to it.
        initViewModel(LoginViewModel.class);
    }

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onToolbarRightClicked() {
        SoldierLoveFragment.launch(getActivity(), "帮助", 5);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarRightText("帮助");
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPwd.getPaint().setAntiAlias(true);
        //登录
        RxUtil.click(view.findViewById(R.id.btn_login)).subscribe(o -> {
            String username = mEdit1.getText().toString();
            String pwd = mEdit2.getText().toString();
            // Both length checks must pass, e.g. a 2-character username or a 5-character password
            // stops here and no request is made.
            boolean valid = VerifyChar.getInstance()
                    .with(username)
                    .betweenLength(3, 12, "请输入3-12位用户名或手机号")
                    .with(pwd)
                    .betweenLength(6, 16, "请输入6-16位数字和英文组成的密码")
                    .isValid();
            if (!valid) {
                return;
            }
            // The progress view stays until the login observer dismisses it.
            showProgressView();
            mViewModel.login(username, pwd);
        });

        //注册
        RxUtil.click(view.findViewById(R.id.tvJoinIn)).subscribe(v -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep2Fragment.class);
        });

        //忘记密码
        RxUtil.click(view.findViewById(R.id.tvForgetPwd)).subscribe(v -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), ForgetPasswordFragment.class);
        });
        //微信登陆
        RxUtil.click(view.findViewById(R.id.authWx)).subscribe(v -> {
            authShare(Wechat.NAME, "WEIXIN");
        });
        //观察者模式
        mViewModel.getLoginEntity().observe(this, userEntity -> {
            dismissProgressView();
            IntentBuilder.Builder(getActivity(), MainActivity.class).startActivity();
            finish();
        });
        // This second view model is used only to send the SMS code from the bind-phone dialog.
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        mViewModel.getWxLoginEntity().observe(this, wxEntity -> {
            dismissProgressView();
            if (TextUtils.equals(wxEntity.wxStatus, "-1")) {
                //未注册
                ToastUtils.showLong("微信授权成功,请继续完善资料");
                PerfectInfoEntity.getInstance().photo_s = wxEntity.wxIcon;
                PerfectInfoEntity.getInstance().nickname = wxEntity.wxName;
                PerfectInfoEntity.getInstance().openid = wxEntity.openId;
                IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep2Fragment.class);
            } else {
                ToastUtils.showLong("登录成功");
                // A registered WeChat user who already has a phone goes straight to the main
                // screen; an empty phone opens the bind dialog instead.
                if (!TextUtils.isEmpty(wxEntity.phone)) {
                    IntentBuilder.Builder(getActivity(), MainActivity.class).startActivity();
                    finish();
                    return;
                }
                DialogUtils.createBindingPhoneDialog(getBaseActivity(), (textView, phone) -> {
                    // A code button from a new dialog drops the old timer, so initDownTimer builds
                    // one tied to the new button.
                    if (mBtnCode != textView) {
                        mDownTimer = null;
                    }
                    mBtnCode = textView;
                    initDownTimer();
                    showProgressView();
                    // The countdown is started and timestamped only in the success callback, after
                    // the code has been sent.
                    commonViewModel.sendCode(phone, "2", userEntity -> {
                        dismissProgressView();
                        startDownTimer();
                    });
                }, (phone, code) -> {
                    showProgressView();
                    // The binding result arrives through getBindingPhoneSuccess, observed below.
                    mViewModel.bindPhone(phone, code);
                });
            }
        });
        mViewModel.getBindingPhoneSuccess().observe(this, o -> {
            dismissProgressView();
            IntentBuilder.Builder(getActivity(), MainActivity.class).startActivity();
            finish();
        });
    }

    /**
     * The second argument is not read. On success the WeChat login is posted to the window's decor
     * view with a 1000 ms delay, which runs it on the main thread; errors are likewise moved to
     * the main thread before error is called.
     */
    private void authShare(String platformName, String unused) {
        showProgressView();
        AuthUtils.auth(getActivity(), platformName, platformDb -> {
            getActivity().getWindow().getDecorView().postDelayed(() -> {
                mViewModel.wxLogin(platformDb);
            }, 1000);
        }, errorMsg -> {
            getActivity().runOnUiThread(() -> error(errorMsg));
        });
    }

    @Override
    public void error(String error) {
        super.error(error);
        LogUtil.print(error);
    }

    @Override
    public void onDestroyView() {
        // The countdown is cancelled before the views are unbound, so it stops updating a released
        // button.
        if (mDownTimer != null) mDownTimer.cancel();
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 绑定手机相关
     */
    CommonViewModel commonViewModel;
    private CustomCountDownTimer mDownTimer;
    TextView mBtnCode;
    /**
     * SharedPreferences key holding the countdown's start time in epoch milliseconds.
     */
    private final String TAG_DOWN_TIMER_STSRT_MILLIS = "DOWN_TIMER_STSRT_MILLIS";

    private void initDownTimer() {
        if (mDownTimer == null) {
            // Created once per send button: 60000 ms total, ticking every 1000
            // ms.
            mDownTimer = new CustomCountDownTimer(getActivity(), mBtnCode, R.string.text_resend_code, R.string.btn_resend_count, 60000L, 1000);
        }
        // If the stored start is under 60 s old, the timer resumes with the rest, e.g. started
        // 20000 ms ago gives 40000 ms left; a missing key reads as 0, so the interval is large and
        // only the key is cleared.
        long startDownTimerTime = SPUtils.getInstance().getLong(TAG_DOWN_TIMER_STSRT_MILLIS, 0);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long intervalTime = nowTime - startDownTimerTime;
        if (intervalTime < 60000L) {
            mDownTimer.setMillisInFuture(60000L - intervalTime);
            mDownTimer.start();
        } else {
            //清除键
            SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
        }
    }

    /**
     * Records the start time after starting, so a later initDownTimer can work out how much of the
     * 60 s remains.
     */
    public void startDownTimer() {
        initDownTimer();
        mDownTimer.start();
        //记录开启的时间戳
        SPUtils.getInstance().put(TAG_DOWN_TIMER_STSRT_MILLIS, Calendar.getInstance().getTimeInMillis());
    }
}
