/*
 * Tests the forgotten-password flow against the backend. The forget helper opens the
 * forget-password screen from login, and reset enters PHONE and moves on to the reset screen. The
 * first test resets the password and then proves that the old password is refused and the new one
 * logs in. The second test walks through the screens' own input checks and the server's refusals.
 */
package com.zz.soldiermarriage;

import android.app.Activity;

import com.biz.base.FragmentParentActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.password.ForgetPasswordFragment;
import com.zz.soldiermarriage.ui.password.ResetPasswordFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reset a forgotten password from the login screen, then log in with the new one.
 */
public class ResetPasswordJobTest extends AppTestCase {

    /**
     * This account logs in with 123456 until it is reset, and both tests rely on that.
     */
    private static final String PHONE = "13800000008";

    private static Activity forget(LoginActivity login) {
        login.findViewById(R.id.tvForgetPwd).performClick();
        Activity forget = startNext("forget password");
        fragment((FragmentParentActivity) forget, ForgetPasswordFragment.class);
        return forget;
    }

    private static Activity reset(Activity forget) {
        type(forget, R.id.edit_phone, PHONE);
        forget.findViewById(R.id.btn_next).performClick();
        Activity reset = startNext("reset password");
        fragment((FragmentParentActivity) reset, ResetPasswordFragment.class);
        return reset;
    }

    @Test
    public void resetThenNewPasswordLogsIn() {
        LoginActivity login = openLogin();
        Activity forget = forget(login);
        Activity reset = reset(forget);
        // The code is requested from the reset screen and typed straight back.
        type(reset, R.id.edit_code, sendCode(root(reset), PHONE));
        type(reset, R.id.edit_pwd, "newpass88");
        reset.findViewById(R.id.btn_login).performClick();
        waitFor("reset done", () -> toastShown("密码更新成功"));
        // A successful reset closes both the reset screen and the forget-password screen behind
        // it.
        assertTrue(reset.isFinishing());
        assertTrue(forget.isFinishing());

        type(login, R.id.edit1, PHONE);
        type(login, R.id.edit2, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The old password 123456 must fail before the new one is tried, proving that the server's
        // stored password changed.
        waitFor("old password refused", () -> toastShown("账号或密码错误"));
        type(login, R.id.edit2, "newpass88");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(startNext("main screen") instanceof MainActivity);
        assertEquals("8", authorization());
    }

    @Test
    public void resetChecksAndServerMessages() {
        Activity forget = forget(openLogin());
        // the screen's own check, then the server's answer for a number nobody registered
        type(forget, R.id.edit_phone, "1380000");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入11位手机号", lastToast());
        type(forget, R.id.edit_phone, "13911112222");
        forget.findViewById(R.id.btn_next).performClick();
        waitFor("unregistered phone", () -> toastShown("该手机号未注册"));
        // No screen was started for the unregistered number, so the following reset call still
        // finds the reset screen as the next start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity reset = reset(forget);
        type(reset, R.id.edit_code, "123456");
        type(reset, R.id.edit_pwd, "newpass88");
        reset.findViewById(R.id.btn_login).performClick();
        // A code typed without requesting one is caught by the screen itself.
        assertEquals("请先获取验证码", lastToast());
        String code = sendCode(root(reset), PHONE);
        type(reset, R.id.edit_code, code);
        type(reset, R.id.edit_pwd, "12345678");
        reset.findViewById(R.id.btn_login).performClick();
        // 12345678 has no letters, so the password rule rejects it even with a valid code.
        assertEquals("请输入8-16位数字和英文组成的密码", lastToast());
        // a wrong code: the server refuses and the old password still works
        type(reset, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.edit_pwd, "newpass88");
        reset.findViewById(R.id.btn_login).performClick();
        waitFor("wrong code", () -> toastShown("验证码错误或已过期"));
        assertTrue(canLogin(PHONE, "123456"));
    }
}
