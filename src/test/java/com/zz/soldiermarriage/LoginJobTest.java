/*
 * Drives LoginActivity through password and WeChat sign-in against the test backend and checks
 * which screen starts next, the authorization value, the stored user and whether the login screen
 * finishes. Password cases type into edit1 and edit2 and click btn_login. WeChat cases first seed
 * a user record with backend().add, then set the ShareSDK test account, and only then click
 * authWx, so that the sign-in returns that openid. The @After hook clears the WeChat account so
 * that each test starts with no WeChat account on the device.
 */
package com.zz.soldiermarriage;

import android.app.Activity;
import android.view.View;

import com.biz.base.FragmentParentActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep2Fragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with phone/username and password, and with WeChat (binding a phone when the account has
 * none), from the launch screen.
 */
public class LoginJobTest extends AppTestCase {

    @After
    public void resetWechat() {
        // Without this reset, a later test would sign in with the previous test's openid instead
        // of reaching the failure case at the start of
        // wechatUnknownGoesToRegistrationAndFailureShows.
        ShareSDK.setTestAccount(Wechat.NAME, null, null, null);
    }

    @Test
    public void loginWithPhoneOpensMain() {
        LoginActivity login = openLogin();
        type(login, R.id.edit1, "13800000007");
        type(login, R.id.edit2, "123456");
        login.findViewById(R.id.btn_login).performClick();

        assertTrue(startNext("main screen") instanceof MainActivity);
        // After a successful login the authorization equals the account's uid, here "7". The
        // failure checks below expect "0" while nobody is logged in.
        assertEquals("7", authorization());
        assertEquals("刘芳", Global.getUser().nickname);
        // Main must start and the login screen must finish in the same step.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksAndServerMessage() {
        LoginActivity login = openLogin();
        // the screen's own check: nothing is sent for an empty account or a short password
        type(login, R.id.edit1, "");
        type(login, R.id.edit2, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入3-12位用户名或手机号", lastToast());
        type(login, R.id.edit1, "liufang");
        type(login, R.id.edit2, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入6-16位数字和英文组成的密码", lastToast());
        // Gives a request time to answer, had either rejected click sent one, before checking that
        // authorization is still "0".
        settle(300);
        assertEquals("0", authorization());

        // a wrong password: the server's message, no login
        type(login, R.id.edit2, "wrong-pass");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password text comes back from the server, so the test waits for that toast
        // instead of reading lastToast right after the click.
        waitFor("server message", () -> toastShown("账号或密码错误"));
        assertEquals("0", authorization());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the username logs in too
        type(login, R.id.edit2, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(startNext("main screen") instanceof MainActivity);
        assertEquals("7", authorization());
    }

    @Test
    public void wechatWithoutPhoneBindsOneThenMain() {
        // User 40 has openid wx-40 and no phone field, and that missing phone is what leads to the
        // phone-binding dialog.
        backend().add("users", "{\"uid\":\"40\",\"_openid\":\"wx-40\",\"nickname\":\"微信用户\",\"sex\":\"1\",\"grade\":\"1\"}");
        ShareSDK.setTestAccount(Wechat.NAME, "wx-40", "微信用户", "http://img/wx.png");
        LoginActivity login = openLogin();
        login.findViewById(R.id.authWx).performClick();

        View dialog = dialog(login);
        // Authorization is already "40" while the dialog is open, so the WeChat login happens
        // before any phone is bound.
        assertEquals("40", authorization());
        // the dialog's own check: a code must be asked for first
        type(dialog, R.id.edit_phone, "13900000040");
        type(dialog, R.id.edit_code, "123456");
        dialog.findViewById(R.id.text1).performClick();
        assertEquals("请先获取验证码", lastToast());

        // sendCode requests a code for the number and returns it. Typing that code lets the second
        // submit pass the dialog's check.
        type(dialog, R.id.edit_code, sendCode(dialog, "13900000040"));
        dialog.findViewById(R.id.text1).performClick();

        assertTrue(startNext("main screen") instanceof MainActivity);
        // The bound phone is read back from the server as user 40, not from the app's own state.
        assertTrue(backend().call("40", "User/getRealTimeData").contains("\"phone\":\"13900000040\""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatWithPhoneOpensMain() {
        // Same flow, but the record carries a phone, so no dialog appears and main starts
        // directly.
        backend().add("users", "{\"uid\":\"41\",\"_openid\":\"wx-41\",\"phone\":\"13900000041\",\"nickname\":\"微信老兵\",\"sex\":\"1\",\"grade\":\"1\"}");
        ShareSDK.setTestAccount(Wechat.NAME, "wx-41", "微信老兵", "http://img/wx.png");
        LoginActivity login = openLogin();
        login.findViewById(R.id.authWx).performClick();

        assertTrue(startNext("main screen") instanceof MainActivity);
        assertEquals("41", authorization());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatUnknownGoesToRegistrationAndFailureShows() {
        // no WeChat account on the device: the sign-in's failure is shown
        LoginActivity login = openLogin();
        login.findViewById(R.id.authWx).performClick();
        // No account is set on the device yet, so the click fails with the sign-in failure toast
        // and no screen opens.
        waitFor("sign-in failure", () -> toastShown("授权失败"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an openid the server does not know: registration starts with the WeChat name and icon
        ShareSDK.setTestAccount(Wechat.NAME, "wx-new", "阿兵哥", "http://img/new.png");
        login.findViewById(R.id.authWx).performClick();
        Activity step = startNext("registration step");
        assertTrue(step instanceof FragmentParentActivity);
        fragment((FragmentParentActivity) step, PerfectInfoStep2Fragment.class);
        assertEquals("微信授权成功,请继续完善资料", lastToast());
        // The WeChat openid, name and icon travel to registration in the PerfectInfoEntity
        // singleton. Authorization stays "0" because nobody is logged in yet.
        PerfectInfoEntity info = PerfectInfoEntity.getInstance();
        assertEquals("wx-new", info.openid);
        assertEquals("阿兵哥", info.nickname);
        assertEquals("http://img/new.png", info.photo_s);
        assertEquals("0", authorization());
    }
}
