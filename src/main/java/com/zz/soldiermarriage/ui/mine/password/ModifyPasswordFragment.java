/*
 * Lets the user change an existing password or set a first one, depending on a boolean extra. A
 * button click checks the entered fields with VerifyChar and, if they pass, sends them to
 * MineViewModel.setPassword. The view model's success LiveData hides the progress view and shows a
 * toast. When the value is true it also posts ModifyPasswordEvent, and this fragment's subscriber
 * answers that by finishing. The forgot-password text opens ForgetPasswordFragment in a parent
 * activity.
 */
package com.zz.soldiermarriage.ui.mine.password;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.event.ModifyPasswordEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.password.ForgetPasswordFragment;
import com.zz.soldiermarriage.utils.VerifyChar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 设置、修改密码
* */
public class ModifyPasswordFragment extends BaseLiveDataFragment<MineViewModel> {

    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.button1)
    Button mButton1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;

    /**
     * Chooses between change mode (true) and set mode (false); it is read once in onViewCreated
     * and controls the title, whether the old-password field is shown, and whether the old
     * password is checked.
     */
    boolean hasPassword;

    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so mViewModel already exists when onViewCreated starts observing it.
        initViewModel(MineViewModel.class,getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_password, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing extra falls back to true, so the page opens in change mode unless a caller
        // passes false.
        hasPassword = getIntent().getBooleanExtra("KEY_BOOLEAN", true);
        setTitle(hasPassword ? "修改密码" : "设置密码");
        mEdit1.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        RxUtil.click(mButton1).subscribe(o -> {
            String oldPassword = mEdit1.getText().toString();
            String newPassword = mEdit2.getText().toString();
            // One VerifyChar chain is used for both fields: it starts on the old password, and
            // that is checked only in change mode. with(newPassword) then moves it to the new one.
            // Both get the same 8-16 length and letter-plus-digit rules and message.
            VerifyChar verifyChar = VerifyChar.getInstance().with(oldPassword);
            if (hasPassword) {
                verifyChar.betweenLength(8, 16, "密码由8-16位数字、英文组成")
                        .hasLatterAndDigit("密码由8-16位数字、英文组成");
            }
            verifyChar.with(newPassword).betweenLength(8, 16, "密码由8-16位数字、英文组成")
                    .hasLatterAndDigit("密码由8-16位数字、英文组成");
            // When isValid reports false the handler returns before the progress view appears, so
            // no request is sent.
            if (!verifyChar.isValid()) return;
            showProgressView();
            // In set mode the hidden first field is still read and passed as oldPassword.
            mViewModel.setPassword(oldPassword, newPassword);
        });
        // Clicks on the whole text view are handled here; the ClickableSpan added in getSpan has
        // an empty onClick.
        RxUtil.click(mText2).subscribe(o -> IntentBuilder.Builder().startParentActivity(getActivity(), ForgetPasswordFragment.class));
        mText2.setText(getSpan());
        // The toast appears on every emission, but only a true value posts the event that closes
        // the page.
        mViewModel.getSetPasswordSuccess().observe(this, b -> {
            dismissProgressView();
            ToastUtils.showLong("密码修改成功");
            if (b) {
                EventBus.getDefault().post(new ModifyPasswordEvent());
            }
        });
    }

    @Subscribe
    public void onMessageEvent(ModifyPasswordEvent messageEvent) {
        finish();
    }

    private SpannableString getSpan() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentBuilder.Builder().startParentActivity(getActivity(), ForgetPasswordFragment.class);
            }
        };
        // The prefix is 5 characters and s.length() is 9, so both spans cover indices 5 to 9,
        // exactly the four-character link text.
        String s = "忘记密码？" + "点此找回";
        SpannableString spannableString = new SpannableString(s);
        //设置可点击文字，不显示下划线
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling but turns off the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they must not be used after this point.
        unbinder.unbind();
    }
}
