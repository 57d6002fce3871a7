/*
 * Holds the views of a sign-up form and keeps the submit button enabled only while the phone, code
 * and nickname are filled, the agreement box is checked, and either a password is entered or
 * PerfectInfoEntity already carries an openid. It also drives a 60-second resend countdown on the
 * code button. The countdown start time is stored through SPUtils, so a holder created again
 * within 60 seconds resumes the remaining time instead of starting fresh. Actions are attached
 * with setRegistClickListener and setCodeClickListener, and onDestroy stops the timer and releases
 * the views.
 */
package com.zz.soldiermarriage.ui.regist;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.util.CharInputFilter;
import com.biz.util.EmojiInputFilter;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.biz.widget.CustomCountDownTimer;
import com.blankj.utilcode.util.SPUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;

import java.util.Calendar;

import rx.Observable;
import rx.functions.Action1;

public class CreateAccountViewHolder extends CommonViewHolder {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.xieyi)
    CheckBox xieyi;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private Unbinder unbinder;
    private CustomCountDownTimer mDownTimer;

    private final String TAG_DOWN_TIMER_STSRT_MILLIS = "DOWN_TIMER_STSRT_MILLIS";

    public CreateAccountViewHolder(View itemView) {
        super(itemView);
        // Binding must come first, because every later step reads the bound views; the button
        // stays disabled until the combined input check emits true.
        unbinder = ButterKnife.bind(this, itemView);
        btnLogin.setEnabled(false);
        initInputChangeListener();
        initDownTimer();


        // The nickname is capped at 8 characters, and the two custom filters further restrict what
        // may be typed.
        editNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)
                , new EmojiInputFilter()
                , new CharInputFilter()
        });
    }

    /**
     * Creates the timer once, with 60000 ms in total and 1000 ms ticks, then resumes a countdown
     * that is still running. Example: a stored start 20000 ms ago gives diff 20000, so the timer
     * runs with 40000 ms left. A missing key reads as 0, which makes diff the whole current epoch
     * time, so the else branch only clears the key.
     */
    private void initDownTimer(){
        if (null==mDownTimer){
            mDownTimer = new CustomCountDownTimer(getActivity(), getBtnCode(), R.string.text_resend_code
                    , R.string.btn_resend_count, 1000 * 60, 1000);
        }

        long start = SPUtils.getInstance().getLong(TAG_DOWN_TIMER_STSRT_MILLIS, 0);
        long now = Calendar.getInstance().getTimeInMillis();
        long diff = now - start;
        if (diff < 1000*60){
            mDownTimer.setMillisInFuture(1000*60-diff);
            mDownTimer.start();
        }else{
            SPUtils.getInstance().remove(TAG_DOWN_TIMER_STSRT_MILLIS);
        }
    }
    public void startDownTimer(){
        initDownTimer();

        // initDownTimer may already have started a resumed countdown; this start runs anyway, and
        // the stored start is overwritten with the current time, which grants a full 60 seconds
        // again.
        mDownTimer.start();
        SPUtils.getInstance().put(TAG_DOWN_TIMER_STSRT_MILLIS,Calendar.getInstance().getTimeInMillis());
    }

    public String getMobile() {
        return editPhone.getText().toString();
    }

    public String getSmsCode() {
        return editCode.getText().toString();
    }

    public TextView getBtnCode() {
        return btnCode;
    }

    /**
     * combineLatest emits once all five sources have emitted at least once, and again on each
     * later change. The lambda re-reads the field texts rather than using the emitted values; only
     * the checkbox value aBoolean is taken from the stream.
     */
    private void initInputChangeListener() {
        Observable.combineLatest(RxUtil.textChanges(editPhone)
                , RxUtil.textChanges(editCode)
                , RxUtil.textChanges(editPwd)
                , RxUtil.textChanges(editNickname)
                , RxUtil.checkBoxCheckedChanges(xieyi)
                , (charSequence, charSequence2, charSequence3, charSequence4, aBoolean)
                        -> !TextUtils.isEmpty(getMobile())
                        && !TextUtils.isEmpty(getSmsCode())
                        && !TextUtils.isEmpty(getNickName())
                        && (!TextUtils.isEmpty(PerfectInfoEntity.getInstance().openid) ||
                        !TextUtils.isEmpty(getPassword())
                )
                        && aBoolean).subscribe(aBoolean -> btnLogin.setEnabled(aBoolean));

        // A separate subscription that prints every phone text change to the log.
        RxUtil.textChanges(editPhone).subscribe(charSequence -> LogUtil.print(charSequence));
    }

    public String getNickName() {
        return editNickname.getText().toString();
    }

    /**
     * Forwards submit-button clicks to the given action; the holder does no validation of its own
     * beyond the enable state.
     */
    public void setRegistClickListener(Action1<Object> listener) {
        RxUtil.click(btnLogin).subscribe(listener);
    }

    public void setCodeClickListener(Action1<Object> listener) {
        RxUtil.click(btnCode).subscribe(listener);
    }

    /**
     * The timer is cancelled only if it was created; after unbind the view fields are null and
     * must not be touched.
     */
    public void onDestroy() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        unbinder.unbind();
    }

    public String getPassword() {
        return editPwd.getText().toString();
    }
}
