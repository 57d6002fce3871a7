/*
 * Robolectric tests for the Mine tab's account screens, run against the test backend. Each test
 * logs in through openMine, opens a screen from its Mine entry, fills fields with type or the
 * dialog pick helper, taps the toolbar's right action or a button, and then waits for a toast or
 * for the screen to finish. Results are checked on the backend with data, call and canLogin, so a
 * test passes only when the change reached the server. The FAQ test stops the backend and starts a
 * fresh one on the same port to check that a failed page is requested again.
 */
package com.zz.soldiermarriage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.mine.account.AccountSecurityFragment;
import com.zz.soldiermarriage.ui.mine.lovestatus.SetLoveStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine tab: love status, contact details and limits, phone number, password, login username,
 * deleting the account, logging out, opinion feedback and calling customer service.
 */
public class MineAccountJobTest extends MineTestCase {

    /** Opens the field's list dialog and picks the index-th entry. */
    private static void pick(FragmentActivity a, View field, int index) {
        // The click opens the list dialog first; choose then acts on that dialog, so the order of
        // the two calls matters.
        field.performClick();
        choose(a, index);
    }

    @Test
    public void setLoveStatus() {
        openMine("13800000007");
        FragmentActivity a = open(R.id.loveStatus);
        // Picks are made only after the stored status has reached the fragment's view model.
        waitFor("status loaded", () -> viewModel(a, SetLoveStatusFragment.class).getGetLoveStatus().getValue() != null);
        pick(a, a.findViewById(R.id.text4), 0);
        // Choosing the first entry in text4 fills text6 with 无 by itself.
        assertEquals("无", text(root(a), R.id.text6));
        pick(a, a.findViewById(R.id.text4), 2);
        toolbarRight(a);
        // With text4 on another entry, meeting must be chosen too, and saving without it stops
        // with a toast.
        assertEquals("请选择是否见面", lastToast());
        pick(a, a.findViewById(R.id.text6), 2);
        pick(a, a.findViewById(R.id.text8), 2);
        type(root(a), R.id.edit1, "3");
        toolbarRight(a);
        waitFor("saved", () -> a.isFinishing());
        assertEquals("设置恋爱状态成功", lastToast());
        JsonObject status = data("7", "Me/getLoveStatus");
        for (String key : new String[]{"cuid", "type", "meet", "parents"}) {
            // Every list pick used index 2 and is stored as "3", the same value typed into edit1,
            // so all four keys read "3".
            assertEquals(key, "3", status.get(key).getAsString());
        }
    }

    @Test
    public void editContactDetailsWithVerifiedSecondPhone() {
        openMine("13800000003");
        FragmentActivity a = open(R.id.changeContact);
        row(root(a), "手机号二").performClick();
        View d = dialog(a);
        type(d, R.id.edit_phone, "13900000002");
        // sendCode returns the code the backend issued for this number, which the later steps type
        // in.
        String code = sendCode(d, "13900000002");
        // this screen's countdown runs from the tap; the code counts as sent once its progress view closes
        waitProgressGone(a);
        // Picks a code that cannot equal the real one, whatever it is.
        type(d, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        d.findViewById(R.id.text2).performClick();
        waitFor("wrong code refused", () -> toastShown("验证码错误或已过期"));
        type(d, R.id.edit_code, code);
        d.findViewById(R.id.text2).performClick();
        // The row shows the new number only after the backend has accepted the code.
        waitFor("second phone verified", () -> !withText(row(root(a), "手机号二"), "13900000002").isEmpty());
        ((CompoundButton) row(root(a), "手机号二").findViewById(R.id.switch1)).setChecked(true);
        type(row(root(a), "微信号"), R.id.text2, "zwg_new");
        toolbarRight(a);
        waitFor("saved", () -> a.isFinishing());
        JsonObject me = data("3", "User/getRealTimeData");
        assertEquals("13900000002", me.get("tel2").getAsString());
        assertEquals("zwg_new", me.get("weixin").getAsString());
        // One flag per contact way, with the second phone switched on.
        assertEquals("1,1,1,1,0", me.get("contact_way_status").getAsString());
    }

    @Test
    public void contactScreenChecks() {
        openMine("13800000003");
        Activity a = open(R.id.changeContact);
        CompoundButton phone1 = row(root(a), "手机号一").findViewById(R.id.switch1);
        phone1.setChecked(false);
        // The switch springs back on because the second phone is still off, and at least one of
        // the two must stay on.
        assertTrue(phone1.isChecked());
        assertEquals("手机号一与手机号二这两个手机号必须保持其中一个是开启状态", lastToast());
        CompoundButton phone2 = row(root(a), "手机号二").findViewById(R.id.switch1);
        phone2.setChecked(true);
        // The second phone cannot be switched on before a number is set for it.
        assertFalse(phone2.isChecked());
        assertEquals("请先设置手机二", lastToast());
        type(row(root(a), "邮箱"), R.id.text2, "zwg.mail.test");
        toolbarRight(a);
        assertEquals("邮箱格式不正确", lastToast());
        // A bad email only toasts; the screen does not save or close.
        assertFalse(a.isFinishing());
    }

    @Test
    public void contactLimitScreenAsTheCodeHasIt() {
        openMine("13800000003");
        Activity a = open(R.id.contactSecurity);
        assertEquals("联系限制", title(a));
        RadioButton all = (RadioButton) withText(root(a), "不限制").get(0);
        all.performClick();
        assertTrue(all.isChecked());
        toolbarRight(a);
        // Gives any request started by the save time to finish before checking that the screen is
        // still open.
        settle(200);
        assertFalse(a.isFinishing());
    }

    @Test
    public void changePhoneInTwoSteps() {
        openMine("13800000003");
        Activity security = open(R.id.security);
        waitUser(security, AccountSecurityFragment.class);
        row(root(security), "手机号").performClick();
        Activity step1 = startNext("current phone step");
        // The first step shows the current number masked.
        assertFalse(withText(root(step1), "138****0003").isEmpty());
        String code = sendCode(root(step1), "13800000003");
        // The code is typed into edit_pwd on this screen; a code that cannot match is refused
        // first.
        type(root(step1), R.id.edit_pwd, code.equals("000000") ? "111111" : "000000");
        step1.findViewById(R.id.button1).performClick();
        waitFor("wrong code refused", () -> toastShown("验证码错误或已过期"));
        type(root(step1), R.id.edit_pwd, code);
        step1.findViewById(R.id.button1).performClick();

        Activity step2 = startNext("new phone step");
        // On the second step the new number goes into the edit_code field and its code into
        // edit_pwd.
        type(root(step2), R.id.edit_code, "13900000003");
        type(root(step2), R.id.edit_pwd, sendCode(root(step2), "13900000003"));
        step2.findViewById(R.id.button1).performClick();

        Activity done = startNext("success page");
        assertFalse(withText(root(done), "139****0003手机号已绑定成功").isEmpty());
        // Both step screens finish once the success page opens.
        assertTrue(step1.isFinishing() && step2.isFinishing());
        assertTrue(canLogin("13900000003", "123456"));
        // After the change only the new number logs in with the same password.
        assertFalse(canLogin("13800000003", "123456"));
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() {
        openMine("13800000003");
        // Sets member 3's password to abc12345 before the screen opens, so the old password to
        // enter is known.
        backend().call("3", "Me/setPassword", "password", "123456", "newPassword", "abc12345");
        Activity security = open(R.id.security);
        waitUser(security, AccountSecurityFragment.class);
        row(root(security), "登录密码").performClick();
        Activity a = startNext("password page");
        assertEquals("修改密码", title(a));
        type(root(a), R.id.edit1, "abc12345");
        type(root(a), R.id.edit2, "12345678");
        a.findViewById(R.id.button1).performClick();
        // An all-digit new password is refused at once; the toast is read without waiting, so no
        // request is made.
        assertEquals("密码由8-16位数字、英文组成", lastToast());
        type(root(a), R.id.edit1, "abc99999");
        type(root(a), R.id.edit2, "xyz12345");
        a.findViewById(R.id.button1).performClick();
        // The format is accepted now, so the wrong old password is caught by the server.
        waitFor("wrong old password refused", () -> toastShown("原密码错误"));
        type(root(a), R.id.edit1, "abc12345");
        a.findViewById(R.id.button1).performClick();
        waitFor("changed", () -> a.isFinishing());
        assertEquals("密码修改成功", lastToast());
        assertTrue(canLogin("13800000003", "xyz12345"));
        assertFalse(canLogin("13800000003", "abc12345"));
    }

    @Test
    public void setLoginUsername() {
        openMine("13800000005");
        Activity security = open(R.id.security);
        waitUser(security, AccountSecurityFragment.class);
        row(root(security), "登录用户名").performClick();
        Activity a = startNext("username page");
        type(root(a), R.id.edit1, "zhangwg");
        toolbarRight(a);
        // The taken name is turned away by the server, hence the wait for the toast.
        waitFor("taken name refused", () -> toastShown("该用户名已被使用"));
        type(root(a), R.id.edit1, "wl");
        toolbarRight(a);
        // Two characters fall below the three-character minimum and are refused at once.
        assertEquals("3-12位字母、数字组成的用户名或手机号", lastToast());
        type(root(a), R.id.edit1, "wanglei95");
        toolbarRight(a);
        waitFor("set", () -> a.isFinishing());
        assertEquals("设置成功", lastToast());
        assertTrue(canLogin("wanglei95", "123456"));
    }

    @Test
    public void deleteMyAccount() {
        openMine("13800000005");
        FragmentActivity security = open(R.id.security);
        row(root(security), "注销用户").performClick();
        // text4 is the dialog's confirm button.
        dialog(security).findViewById(R.id.text4).performClick();
        assertTrue(startNext("login page") instanceof LoginActivity);
        assertTrue(security.isFinishing());
        // Both deleting the account and logging out leave the stored authorization at "0".
        assertEquals("0", authorization());
        assertFalse(canLogin("13800000005", "123456"));
    }

    @Test
    public void logOut() {
        openMine("13800000005");
        mine.getView().findViewById(R.id.logout).performClick();
        dialog(main).findViewById(R.id.text4).performClick();
        assertTrue(startNext("login page") instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("0", authorization());
    }

    @Test
    public void sendOpinionFeedbackAndSeeIt() {
        openMine("13800000007");
        Activity a = open(R.id.opinion);
        // page(a, 0) is the form page of the feedback pager, page 1 the list of sent feedback.
        View add = page(a, 0);
        add.findViewById(R.id.button1).performClick();
        assertEquals("请输入反馈内容", lastToast());
        type(add, R.id.edit1, "希望增加视频相亲功能");
        add.findViewById(R.id.button1).performClick();
        waitFor("feedback listed", () -> !withText(page(a, 1), "希望增加视频相亲功能").isEmpty());
        // After a successful send the pager moves to the list page by itself.
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(backend().call("7", "Me/feedbackList").contains("希望增加视频相亲功能"));
    }

    @Test
    public void faqLoadMoreRetriesAPageThatFailed() {
        faq(backend());
        openMine("13800000007");
        Activity a = open(R.id.question);
        RecyclerView list = a.findViewById(R.id.list);
        // The first page holds 10 of the thirteen questions.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);

        // the server is down while the second page loads, then back with the same data
        int port = java.net.URI.create(backend().rootUrl()).getPort();
        backend().stop();
        // Scrolling far past the end triggers load-more while the server is down.
        list.scrollBy(0, 100_000);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // Waits for both the failure toast and the end of the loading state, so the next scroll
        // can start a new load.
        waitFor("load failed", () -> toastShown("请求失败") && !refresh.isLoading());
        Backend again = Backend.start(port);
        try {
            // The new backend starts without the extra questions, so they are added again to serve
            // the same data.
            faq(again);
            // Load-more fires again only after leaving and re-reaching the end.
            list.scrollBy(0, -100);   // up a little and down to the end again
            list.scrollBy(0, 100_000);
            waitFor("page asked again", () -> !again.requests("Circle/lists").isEmpty());
            // The retry asks for page 2 again rather than page 3, so the failed page was not
            // counted as loaded.
            assertEquals("2", again.requests("Circle/lists").get(0).get("page"));
            // 10 items from the first page plus the 3 on the second give 13.
            waitFor("second page", () -> list.getAdapter().getItemCount() == 13);
        } finally {
            // The fresh backend is stopped even on failure, which frees the port.
            again.stop();
        }
    }

    /** Eleven more questions: with the seed's two, a second page of three. */
    private static void faq(Backend server) {
        for (int i = 1; i <= 11; i++) {
            // c_time falls as i grows, from -300001 for the first question to -300011 for the
            // last, so each question has its own time.
            server.add("articles", "{\"type\":5,\"title\":\"问题" + i + "\",\"img\":\"\",\"content\":\"<p>答" + i + "</p>\",\"c_time\":" + (-300000 - i) + "}");
        }
    }

    @Test
    public void callCustomerServiceOnlyWithThePermission() {
        openMine("13800000007");
        mine.getView().findViewById(R.id.tv_customer_service).performClick();
        // With CALL_PHONE not granted, the tap requests it at runtime instead of calling.
        waitFor("permission asked", () -> shadowOf(main).getLastRequestedPermission() != null);
        // Clears activities started so far, so the null check below sees only what happens after
        // the denial.
        shadowOf(main).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // Delivers a denial for the request the activity made, using its own request code.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle(200);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap starts the call intent directly.
        mine.getView().findViewById(R.id.tv_customer_service).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00005550100", call.getDataString());
    }
}
