/*
 * Registration screen that collects phone, SMS code, password and nickname and submits them with
 * the profile fields already held in the PerfectInfoEntity singleton. The code button validates
 * the phone and asks CommonViewModel to send a code. Its success sets isGetCode and starts the
 * holder's countdown, and registration is refused until that has happened. The register button
 * validates input, copies the fields into PerfectInfoEntity and calls RegistViewModel.register.
 * The login entity posted back clears the singleton, stores the authorization, opens MainActivity
 * and closes this screen.
 */
package com.zz.soldiermarriage.ui.regist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.http.LocationCache;
import com.biz.util.IntentBuilder;
import com.biz.util.StatusBarHelper;
import com.biz.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.event.RegistSuccessEvent;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.utils.VerifyChar;

import org.greenrobot.eventbus.EventBus;

public class CreateAccountFragment extends BaseLiveDataFragment<RegistViewModel> {

    CreateAccountViewHolder mViewHolder;
    /**
     * SPUtils key that is removed both after successful registration and in onDestroyView.
     */
    private final String TAG_DOWN_TIMER_STSRT_MILLIS = "DOWN_TIMER_STSRT_MILLIS";
    CommonViewModel commonViewModel;
    /**
     * Null until a send-code success sets it to "true"; the required rule in the register handler
     * fails while it is null.
     */
    private String isGetCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onViewCreated, which observes mViewModel.
        initViewModel(RegistViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_account_layout, container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("创建账号");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        StatusBarHelper.setStatusBarMode(getActivity(), false, R.color.colorPrimary);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mViewHolder = new CreateAccountViewHolder(view);
        mViewHolder.xieyi.setText(getSpan());
        mViewHolder.xieyi.setHighlightColor(0);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the highlight colour of 0
        // above hides the tap background.
        mViewHolder.xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        mViewHolder.editPhone.setText(getIntent().getStringExtra("KEY_USERNAME"));
        mViewHolder.editPhone.setSelection(mViewHolder.editPhone.getText().length());
        // A non-empty photo_s hides the password field, but whether password rules apply at
        // registration depends on openid, not on this check.
        if (!TextUtils.isEmpty(PerfectInfoEntity.getInstance().photo_s)) {
            mViewHolder.editPwd.setHint(getString(R.string.text_hint_password) + "(选填)");
            mViewHolder.editPwd.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(PerfectInfoEntity.getInstance().nickname)) {
                mViewHolder.editNickname.setText(PerfectInfoEntity.getInstance().nickname);
            }
        }
        mViewHolder.setCodeClickListener(v -> {
            String mMobile = mViewHolder.getMobile();
            if (!VerifyChar.getInstance().with(mMobile)
                    .equalsLength(11, "请输入正确格式手机号")
                    .isValid()) {
                // error goes through the override below, which also dismisses the progress view.
                error("");
                return;
            }
            showProgressView();
            commonViewModel.sendCode(mViewHolder.getMobile(), "1");
        });
        // The success value itself is ignored; only the event matters.
        commonViewModel.getSendCodeSuccess().observe(this, success -> {
            dismissProgressView();
            isGetCode = "true";
            mViewHolder.startDownTimer();
        });
        mViewHolder.setRegistClickListener(v -> {
            String mMobile = mViewHolder.getMobile();
            String mCheckCode = mViewHolder.getSmsCode();
            // Password and nickname rules are appended to this chain further down, and only when
            // openid is empty.
            VerifyChar vc = VerifyChar.getInstance()
                    .with(mMobile)
                    .equalsLength(11, "请输入11位手机号")
                    .with(isGetCode)
                    .required("请先获取验证码")
                    .with(mCheckCode)
                    .equalsLength(6, "请输入6位验证码");
            // No progress view has been shown yet, so returning directly is enough.
            if (!Utils.checkStrZnNumEnPunctuation(getContext(), mViewHolder.getNickName())){
                return;
            }
            // Counts digits plus Latin letters; for example, "abc123" gives 3 + 3 = 6 and is
            // refused, while "ab12" passes.
            if ((Utils.getNumNum(mViewHolder.getNickName()) + Utils.getEnNum(mViewHolder.getNickName()) > 5)) {
                ToastUtils.showLong("抱歉，昵称格式不合格，不能使用太多数字或字母");
                return;
            }
            // Only accounts without an openid must give an 8–16 character password with letters
            // and digits, and a nickname of at most 8 characters and 12 bytes.
            if (TextUtils.isEmpty(PerfectInfoEntity.getInstance().openid)) {
                vc.with(mViewHolder.getPassword())
                        .betweenLength(8, 16, "请输入8-16位数字和英文组成的密码")
                        .hasLatterAndDigit("请输入8-16位数字和英文组成的密码")
                        .with(mViewHolder.getNickName()).maxLength(8,"昵称不能超过8位")
                .checkMaxByteLength(12,"最多输入8位数字、字母或6个汉字");
            }
            if (!vc.isValid()) {
                error("");
                return;
            }
            showProgressView();
            // The fields typed here are written into the shared singleton, so register receives
            // them along with the profile values already stored in it.
            PerfectInfoEntity mInstance = PerfectInfoEntity.getInstance();
            mInstance.code = mViewHolder.getSmsCode();
            mInstance.phone = mViewHolder.getMobile();
            mInstance.password = mViewHolder.getPassword();
            mInstance.nickname = mViewHolder.getNickName();
            mViewModel.register(mInstance.shenfen, mInstance.sex, mInstance.getArea1(), mInstance.getArea2(),
                    mInstance.getArea3(), mInstance.getArea4(), mInstance.birthday, mInstance.heigh,
                    mInstance.edu, mInstance.love, mInstance.pay, mInstance.phone,
                    mInstance.code, mInstance.password, mInstance.openid, mInstance.photo_s,
                    mInstance.nickname);
        });


        mViewModel.getLoginEntity().observe(this, loginEntity -> {
            // Clearing the singleton and the timer key first means a later registration starts
            // from empty state.
            PerfectInfoEntity.getInstance().clear();
            dismissProgressView();
            SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
            // Stores the new user id through setAuthorization before MainActivity starts.
            LocationCache.getInstance().setAuthorization(loginEntity.getUserid());
            IntentBuilder.Builder(getActivity(), MainActivity.class).startActivity();
            EventBus.getDefault().post(new RegistSuccessEvent());
            finish();
        });

    }

    /**
     * Span ranges come from prefix lengths. The 6-character lead-in puts the first bracketed title
     * at [6, 16), and after the 1-character joiner the second sits at [17, 27). Each range gets a
     * ClickableSpan and a #333333 colour span.
     */
    private SpannableString getSpan() {
        View.OnClickListener agreementListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ProtocolH5Fragment with KEY_TYPE "1"; the second listener uses "2".
                IntentBuilder.Builder().putExtra("KEY_TITLE", "婚恋社交服务协议").putExtra("KEY_TYPE", "1")
                        .startParentActivity(getActivity(), ProtocolH5Fragment.class);
            }
        };
        View.OnClickListener privacyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentBuilder.Builder().putExtra("KEY_TITLE", "个人信息保护政策").putExtra("KEY_TYPE", "2")
                        .startParentActivity(getActivity(), ProtocolH5Fragment.class);
            }
        };
        SpannableString mSpannableString = new SpannableString("已阅读和同意" + "《婚恋社交服务协议》" + "和" + "《个人信息保护政策》");
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                agreementListener.onClick(v);
            }
        }, "已阅读和同意".length(), "已阅读和同意《婚恋社交服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), "已阅读和同意".length(),
                "已阅读和同意《婚恋社交服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                privacyListener.onClick(v);
            }
        }, "已阅读和同意《婚恋社交服务协议》和".length(), "已阅读和同意《婚恋社交服务协议》和《个人信息保护政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), "已阅读和同意《婚恋社交服务协议》和".length(),
                "已阅读和同意《婚恋社交服务协议》和《个人信息保护政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    @Override
    public void error(String message) {
        // Every error path also hides any progress view shown before a request.
        super.error(message);
        dismissProgressView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the stored key, then calls the holder's onDestroy when the view is torn down.
        SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
        mViewHolder.onDestroy();
    }


}
