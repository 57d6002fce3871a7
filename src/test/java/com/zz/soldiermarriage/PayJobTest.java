/*
 * Drives the mine tab's paid jobs end to end: buying VIP tiers, recharging LOVE coins, buying a
 * star-list place and buying contact tokens. Each test logs in as a seeded user and walks the
 * screens by clicking views found near a label. It then checks the outcome both on screen and in
 * the user's real-time data, which me fetches from the backend. Payments go through the app's
 * dialog via pay, but the backend credits an order only after markPaid. The static test-paid
 * switches of PayTask and WXAPIFactory are shared by all tests, and unpaid resets them after each
 * test.
 */
package com.zz.soldiermarriage;

import android.graphics.Paint;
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
import com.zz.soldiermarriage.ui.mine.seeme.WhoSeeMeFragment;
import com.zz.soldiermarriage.ui.mine.tokenprivilege.TokenPrivilegeFragment;
import com.zz.soldiermarriage.ui.todaystar.TodayStarFragment;

import com.zz.soldiermarriage.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buy VIP, recharge LOVE coins, buy a place on the star list, buy contact tokens.
 * Billing answers unpaid unless a test sets it paid; the backend credits an order only when the
 * test marks it paid (standing for the payment provider's notification).
 */
public class PayJobTest extends MineTestCase {

    /**
     * Runs after every test so that a test which set either provider to answer paid cannot make a
     * later test's payment succeed.
     */
    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    /** The nearest view with the id around the view (the button of a row, the row of a text). */
    private static View near(View view, int id) {
        // Starts at the view itself and climbs through its parents to the first one whose subtree
        // holds the id, so a label finds its own row's button before any later row's button.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Picks 0 Alipay / 1 WeChat in the app's payment dialog. */
    private static void pay(FragmentActivity activity, int route) {
        // Route 0 clicks the first dialog item and any other value clicks the second, so only 0
        // and 1 are meaningful.
        dialog(activity).findViewById(route == 0 ? R.id.ll_item_1 : R.id.ll_item_2).performClick();
    }

    /** Waits for the app's pay order; the payment provider reports it paid. */
    private static void providerReportsPaid() {
        // Takes whatever order is newest once one exists, so it fits only tests with no earlier
        // order; buyVipFromMine waits for a new order id instead.
        waitFor("order", () -> backend().lastOrder() != null);
        backend().markPaid(backend().lastOrder());
    }

    /** Mine → today's star list → its LOVE coin recharge, as user 5 (王磊, no coins). */
    private FragmentActivity rechargeScreen() {
        // Waiting for the 30-day price makes sure the price list has loaded before the balance
        // row, whose row carries the recharge button, is looked up.
        openMine("13800000005");
        FragmentActivity star = open(R.id.todayStar);
        waitText(root(star), "30天");
        return open(near(waitText(root(star), "可用LOVE币"), R.id.button1));
    }

    private static void toast(String text) {
        waitFor("toast " + text, () -> toastShown(text));
    }

    private static String me(String uid) {
        // Returns the backend's raw response; tests look for JSON fragments such as a quoted grade
        // or loveb value and also pass the response as the failure message.
        return backend().call(uid, "User/getRealTimeData");
    }

    @Test
    public void buyVipFromMine() {
        openMine("13800000005");
        FragmentActivity vip = open(R.id.diamondVip);
        View page = fragment(vip, OpeningVipFragment.class).getView();
        waitText(page, "有指定的红娘全程跟进");
        waitText(page, "红娘牵线");
        waitText(page, "¥198.00");
        // WeChat answers unpaid: the order stays open, nothing changes
        near(waitText(page, "¥298.00"), R.id.button1).performClick();
        pay(vip, 1);
        toast("支付已取消");
        // Keeps the unpaid order's id, because lastOrder is no longer null and the paid attempt
        // below must wait for a different id.
        String unpaid = backend().lastOrder();
        // User 5 starts at grade 1, so the unpaid order leaves the membership unchanged.
        assertTrue(me("5"), me("5").contains("\"grade\":\"1\""));

        PayTask.setTestPaid(true);
        near(waitText(page, "¥298.00"), R.id.button1).performClick();
        pay(vip, 0);
        waitFor("order", () -> !unpaid.equals(backend().lastOrder()));
        backend().markPaid(backend().lastOrder());
        toast("购买成功");
        // Paying the ¥298.00 offer moves user 5 from grade 1 to grade 8.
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
        // User 7 opens user 5's detail, which records a visit and gives user 5's who-saw-me list a
        // row with a chat button.
        backend().call("7", "Recommend/userDetail", "cuid", "5");
        openMine("13800000005");
        FragmentActivity seeMe = open(R.id.seeMe);
        // The chat button checks the current user, so it is clicked only after that user has
        // loaded.
        waitUser(seeMe, WhoSeeMeFragment.class);
        // a member who is not VIP may not chat: the VIP gate opens the three tiers
        FragmentActivity vip = open(near(waitText(root(seeMe), "聊天"), R.id.linearLayout2));
        OpeningVipTabFragment tabs = fragment(vip, OpeningVipTabFragment.class);
        waitText(root(vip), "钻石会员");
        waitText(root(vip), "诚信会员");
        // Tier pages are told apart by their type argument: 1 holds the ¥298.00 offer, 2 the
        // platinum offers and 3 the sincere ones.
        View platinum = tier(tabs, 2), sincere = tier(tabs, 3);
        waitText(tier(tabs, 1), "¥298.00");
        waitText(platinum, "¥198.00");
        waitText(sincere, "¥98.00");
        assertTrue(withText(sincere, "半年").isEmpty());

        Paid paid = new Paid();
        // Registered before paying so that every PaySuccessEvent from this purchase is counted.
        EventBus.getDefault().register(paid);
        PayTask.setTestPaid(true);
        near(waitText(platinum, "¥128.00"), R.id.button1).performClick();
        pay(vip, 0);
        providerReportsPaid();
        toast("购买成功");
        // Gives any further PaySuccessEvent, such as one from another tier page, time to arrive
        // before the count is checked.
        settle(500);
        // one tap, one payment: the tiers do not each run the order
        assertEquals(1, paid.count);
        assertTrue(me("5"), me("5").contains("\"grade\":\"7\""));
    }

    private static View tier(OpeningVipTabFragment tabs, int type) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Every child fragment must carry arguments with a type; the first match wins, and the
            // method ends in an AssertionError when no page has the type.
            if (f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tier " + type);
    }

    @Test
    public void paidVipWaitsForManualActivationWhenSwitchOff() {
        // With switch 0 in the price config, a paid order leaves the grade at 1, and the app shows
        // a waiting notice whose text4 button closes the page.
        backend().add("price", "{\"switch\":0}");
        openMine("13800000005");
        FragmentActivity vip = open(R.id.platinumVip);
        View page = fragment(vip, OpeningVipFragment.class).getView();
        WXAPIFactory.setTestPaid(true);
        near(waitText(page, "¥198.00"), R.id.button1).performClick();
        pay(vip, 1);
        providerReportsPaid();
        View tip = dialog(vip);
        waitText(tip, "请等待红娘审核后手动为您开通会员权限");
        tip.findViewById(R.id.text4).performClick();
        waitFor("page closed", vip::isFinishing);
        assertTrue(me("5"), me("5").contains("\"grade\":\"1\""));
    }

    /**
     * Recharges 100 coins at 1.00 yuan each through radioButton2, the route that answers paid
     * here, which raises user 5's balance from 0 to 100.
     */
    @Test
    public void rechargeLoveCoinsFromStarList() {
        FragmentActivity coins = rechargeScreen();
        fragment(coins, LoveCoinFragment.class);
        waitText(root(coins), "1LOVE币=1.00元");
        WXAPIFactory.setTestPaid(true);
        ((EditText) coins.findViewById(R.id.edit1)).setText("100");
        coins.findViewById(R.id.radioButton2).performClick();
        coins.findViewById(R.id.button1).performClick();
        providerReportsPaid();
        View paid = dialog(coins);
        waitText(paid, "充值LOVE币成功");
        paid.findViewById(R.id.text4).performClick();
        waitFor("page closed", coins::isFinishing);
        assertTrue(me("5"), me("5").contains("\"loveb\":\"100\""));
    }

    @Test
    public void rechargeChecksAmountAndRoute() {
        FragmentActivity coins = rechargeScreen();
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

    /**
     * User 4 buys 7 days: the balance falls from 500 to 412, a price of 88 coins, and uid 4 then
     * appears in the star list that user 7 reads.
     */
    @Test
    public void buyStarPlaceFromRecommendHeader() {
        MainActivity main = openMain("13800000004", R.id.tab_recommend);
        FragmentActivity star = open(waitText(root(main), "我要上榜"));
        fragment(star, TodayStarFragment.class);
        waitText(root(star), "500个");
        // the seed's old price, struck through beside the offer
        TextView old = (TextView) near(waitText(root(star), "7天"), R.id.text3);
        assertTrue(old.isShown());
        assertEquals("120个", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        near(waitText(root(star), "7天"), R.id.btn).performClick();
        toast("购买成功");
        waitText(root(star), "412个");
        assertTrue(backend().call("7", "Recommend/star").contains("\"uid\":\"4\""));
    }

    /**
     * User 3 is refused on grade before any coin check, and user 6 with 20 coins cannot pay the
     * 30-day price; neither refusal changes a balance or the list.
     */
    @Test
    public void starListRefusesLowGradeAndTooFewCoins() {
        openMine("13800000003");
        FragmentActivity star = open(R.id.todayStar);
        waitText(root(star), "50个");
        near(waitText(root(star), "1天"), R.id.btn).performClick();
        assertEquals("抱歉：已办理高级会员的用户才能购买展示。", lastToast());

        openMine("13800000006");
        FragmentActivity star6 = open(R.id.todayStar);
        // "20个" is also the 1-day price: wait for the balance's user itself
        waitFor("balance of 陈勇", () -> userLoaded(star6));
        waitText(root(star6), "20个");
        near(waitText(root(star6), "30天"), R.id.btn).performClick();
        toast("LOVE币余额不足，请先充值");
        assertTrue(me("6"), me("6").contains("\"loveb\":\"20\""));
        assertFalse(backend().call("7", "Recommend/star").contains("\"uid\":\"6\""));
    }

    /**
     * User 8 buys 3 tokens for 30 coins: the balance falls from 100 to 70 and the token count
     * rises from 1 to 4.
     */
    @Test
    public void buyContactTokensFromMine() {
        openMine("13800000008");
        FragmentActivity tokens = open(R.id.tokenPrivilege);
        fragment(tokens, TokenPrivilegeFragment.class);
        waitText(root(tokens), "100个币");
        near(waitText(root(tokens), "3个令牌"), R.id.btn).performClick();
        toast("购买成功");
        waitText(root(tokens), "70个币");
        TextView count = (TextView) near(waitText(root(tokens), "我当前的令牌个数"), com.biz.http.R.id.text2);
        assertEquals("4个", count.getText().toString());
    }

    @Test
    public void tokensNeedVip() {
        openMine("13800000005");
        FragmentActivity tokens = open(R.id.tokenPrivilege);
        near(waitText(root(tokens), "1个令牌"), R.id.btn).performClick();
        assertEquals("本特权需先开通会员后才能购买并搭配使用", lastToast());
        assertTrue(me("5"), me("5").contains("\"token_num\":0"));
    }
}
