package com.zz.soldiermarriage;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sinata.hyy.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.mine.lovecoin.LoveCoinFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.ui.mine.tokenprivilege.TokenPrivilegeFragment;
import com.zz.soldiermarriage.ui.todaystar.TodayStarFragment;

import com.zz.soldiermarriage.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 50 to 53: buy VIP, recharge LOVE coins, buy a place on the star list, buy contact tokens.
 * Billing answers unpaid unless a test sets it paid; the backend credits an order only when the
 * test marks it paid (standing for the payment provider's notification).
 */
public class PayJobTest extends AppTestCase {

    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    /** Logs in and opens the main screen's "我的" tab. */
    private static MainActivity mine(String phone) {
        login(phone, "123456");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    /** Clicks the control and follows the screen the app opens. */
    private static FragmentActivity open(View control) {
        control.performClick();
        return (FragmentActivity) startNext("screen opened by " + control);
    }

    private static TextView shown(View root, String text) {
        waitFor("\"" + text + "\" shown", () -> !withText(root, text).isEmpty());
        return withText(root, text).get(0);
    }

    /** The nearest view with the id around the view (the button of a row, the row of a text). */
    private static View near(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Picks 0 Alipay / 1 WeChat in the app's payment dialog. */
    private static void pay(FragmentActivity activity, int route) {
        waitFor("payment dialog", () -> dialog(activity, "showDialogType4_2") != null);
        dialog(activity, "showDialogType4_2").findViewById(route == 0 ? R.id.ll_item_1 : R.id.ll_item_2).performClick();
    }

    private static View dialog(FragmentActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    private static void toast(String text) {
        waitFor("toast " + text, () -> toastShown(text));
    }

    private static String me(String uid) {
        return backend().call(uid, "User/getRealTimeData");
    }

    /** The seed's price table, as Me/getPrice answers it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> prices() throws Exception {
        java.lang.reflect.Field db = Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        java.lang.reflect.Method cfg = db.getType().getDeclaredMethod("cfg", String.class);
        cfg.setAccessible(true);
        return (Map<String, Object>) cfg.invoke(db.get(backend()), "price");
    }

    @Test
    public void buyVipFromMine() {
        MainActivity main = mine("13800000005");
        FragmentActivity vip = open(main.findViewById(R.id.diamondVip));
        View page = fragment(vip, OpeningVipFragment.class).getView();
        shown(page, "有指定的红娘全程跟进");
        shown(page, "红娘牵线");
        shown(page, "¥198.00");
        // WeChat answers unpaid: the order stays open, nothing changes
        near(shown(page, "¥298.00"), R.id.button1).performClick();
        pay(vip, 1);
        toast("支付已取消");
        String unpaid = backend().lastOrder();
        assertTrue(me("5"), me("5").contains("\"grade\":\"1\""));

        PayTask.setTestPaid(true);
        near(shown(page, "¥298.00"), R.id.button1).performClick();
        pay(vip, 0);
        waitFor("order", () -> !unpaid.equals(backend().lastOrder()));
        backend().markPaid(backend().lastOrder());
        toast("购买成功");
        assertTrue(me("5"), me("5").contains("\"grade\":\"8\""));
    }

    /** Counts the payment results the app posts. */
    public static class Paid {
        int count;

        @Subscribe
        public void on(PaySuccessEvent event) {
            count++;
        }
    }

    @Test
    public void buyVipInTiersFromGate() {
        backend().call("7", "Recommend/userDetail", "cuid", "5");
        MainActivity main = mine("13800000005");
        FragmentActivity seeMe = open(main.findViewById(R.id.seeMe));
        // a member who is not VIP may not chat: the VIP gate opens the three tiers
        FragmentActivity vip = open(near(shown(root(seeMe), "聊天"), R.id.linearLayout2));
        OpeningVipTabFragment tabs = fragment(vip, OpeningVipTabFragment.class);
        shown(root(vip), "钻石会员");
        shown(root(vip), "诚信会员");
        View platinum = tier(tabs, 2), sincere = tier(tabs, 3);
        shown(tier(tabs, 1), "¥298.00");
        shown(platinum, "¥198.00");
        shown(sincere, "¥98.00");
        assertTrue(withText(sincere, "半年").isEmpty());

        Paid paid = new Paid();
        EventBus.getDefault().register(paid);
        PayTask.setTestPaid(true);
        near(shown(platinum, "¥128.00"), R.id.button1).performClick();
        pay(vip, 0);
        waitFor("order", () -> backend().lastOrder() != null);
        backend().markPaid(backend().lastOrder());
        toast("购买成功");
        settle(500);
        // one tap, one payment: the tiers do not each run the order
        assertEquals(1, paid.count);
        assertTrue(me("5"), me("5").contains("\"grade\":\"7\""));
    }

    private static View tier(OpeningVipTabFragment tabs, int type) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tier " + type);
    }

    @Test
    public void paidVipWaitsForManualActivationWhenSwitchOff() throws Exception {
        prices().put("switch", 0L);
        MainActivity main = mine("13800000005");
        FragmentActivity vip = open(main.findViewById(R.id.platinumVip));
        View page = fragment(vip, OpeningVipFragment.class).getView();
        WXAPIFactory.setTestPaid(true);
        near(shown(page, "¥198.00"), R.id.button1).performClick();
        pay(vip, 1);
        waitFor("order", () -> backend().lastOrder() != null);
        backend().markPaid(backend().lastOrder());
        waitFor("tip", () -> dialog(vip, "TDialog") != null);
        View tip = dialog(vip, "TDialog");
        shown(tip, "请等待红娘审核后手动为您开通会员权限");
        tip.findViewById(R.id.text4).performClick();
        waitFor("page closed", vip::isFinishing);
        assertTrue(me("5"), me("5").contains("\"grade\":\"1\""));
    }

    @Test
    public void rechargeLoveCoinsFromStarList() {
        MainActivity main = mine("13800000005");
        FragmentActivity star = open(main.findViewById(R.id.todayStar));
        shown(root(star), "30天");
        FragmentActivity coins = open(near(shown(root(star), "可用LOVE币"), R.id.button1));
        fragment(coins, LoveCoinFragment.class);
        shown(root(coins), "1LOVE币=1.00元");
        WXAPIFactory.setTestPaid(true);
        ((EditText) coins.findViewById(R.id.edit1)).setText("100");
        coins.findViewById(R.id.radioButton2).performClick();
        coins.findViewById(R.id.button1).performClick();
        waitFor("order", () -> backend().lastOrder() != null);
        backend().markPaid(backend().lastOrder());
        waitFor("paid", () -> dialog(coins, "TDialog") != null);
        shown(dialog(coins, "TDialog"), "充值LOVE币成功");
        dialog(coins, "TDialog").findViewById(R.id.text4).performClick();
        waitFor("page closed", coins::isFinishing);
        assertTrue(me("5"), me("5").contains("\"loveb\":\"100\""));
    }

    @Test
    public void rechargeChecksAmountAndRoute() {
        MainActivity main = mine("13800000005");
        FragmentActivity star = open(main.findViewById(R.id.todayStar));
        shown(root(star), "30天");
        FragmentActivity coins = open(near(shown(root(star), "可用LOVE币"), R.id.button1));
        coins.findViewById(R.id.button1).performClick();
        assertEquals("请输入充值数量", lastToast());
        ((EditText) coins.findViewById(R.id.edit1)).setText("50");
        coins.findViewById(R.id.button1).performClick();
        assertEquals("请选择支付方式", lastToast());
        assertNull(backend().lastOrder());
        // Alipay answers unpaid: nothing is credited
        coins.findViewById(R.id.radioButton1).performClick();
        coins.findViewById(R.id.button1).performClick();
        toast("支付已取消");
        assertNotNull(backend().lastOrder());
        assertFalse(coins.isFinishing());
        assertTrue(me("5"), me("5").contains("\"loveb\":\"0\""));
    }

    @Test
    public void buyStarPlaceFromRecommendHeader() {
        login("13800000004", "123456");
        MainActivity main = start(MainActivity.class);
        FragmentActivity star = open(shown(root(main), "我要上榜"));
        fragment(star, TodayStarFragment.class);
        shown(root(star), "500个");
        near(shown(root(star), "7天"), R.id.btn).performClick();
        toast("购买成功");
        shown(root(star), "412个");
        assertTrue(backend().call("7", "Recommend/star").contains("\"uid\":\"4\""));
    }

    @Test
    public void starListRefusesLowGradeAndTooFewCoins() {
        MainActivity main = mine("13800000003");
        FragmentActivity star = open(main.findViewById(R.id.todayStar));
        shown(root(star), "50个");
        near(shown(root(star), "1天"), R.id.btn).performClick();
        assertEquals("抱歉：已办理高级会员的用户才能购买展示。", lastToast());

        main = mine("13800000006");
        star = open(main.findViewById(R.id.todayStar));
        shown(root(star), "20个");
        near(shown(root(star), "30天"), R.id.btn).performClick();
        toast("LOVE币余额不足，请先充值");
        assertTrue(me("6"), me("6").contains("\"loveb\":\"20\""));
        assertFalse(backend().call("7", "Recommend/star").contains("\"uid\":\"6\""));
    }

    @Test
    public void buyContactTokensFromMine() {
        MainActivity main = mine("13800000008");
        FragmentActivity tokens = open(main.findViewById(R.id.tokenPrivilege));
        fragment(tokens, TokenPrivilegeFragment.class);
        shown(root(tokens), "100个币");
        near(shown(root(tokens), "3个令牌"), R.id.btn).performClick();
        toast("购买成功");
        shown(root(tokens), "70个币");
        TextView count = (TextView) near(shown(root(tokens), "我当前的令牌个数"), com.biz.http.R.id.text2);
        assertEquals("4个", count.getText().toString());
    }

    @Test
    public void tokensNeedVip() {
        MainActivity main = mine("13800000005");
        FragmentActivity tokens = open(main.findViewById(R.id.tokenPrivilege));
        near(shown(root(tokens), "1个令牌"), R.id.btn).performClick();
        assertEquals("本特权需先开通会员后才能购买并搭配使用", lastToast());
        assertTrue(me("5"), me("5").contains("\"token_num\":0"));
    }
}
