/*
 * Browses members from MainActivity's recommend and 会员 tabs: recommended members with adverts,
 * today's stars, category shortcuts, region lists with the index bar, and condition and nickname
 * searches. Users are added through register(), and other members act through backend().call
 * before or while a screen is shown. Lists are read from their BaseQuickAdapter data by data,
 * names and results, while row() takes adapter positions and star() maps a uid to one. Results are
 * compared as sets wherever the order is not fixed.
 */
package com.zz.soldiermarriage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.widget.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.adapter.RecyclerIndexAdapter;
import com.zz.soldiermarriage.entity.StarEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendFragment;
import com.zz.soldiermarriage.ui.vip.ConditionSearchFragment;
import com.zz.soldiermarriage.ui.vip.FilterResultFragment;
import com.zz.soldiermarriage.ui.vip.PreciseSearchFragment;
import com.zz.soldiermarriage.ui.vip.SearchResultFragment;
import com.zz.soldiermarriage.ui.vip.SelectAddressFragment;
import com.zz.soldiermarriage.ui.vip.VipGirlFragment;
import com.zz.soldiermarriage.ui.vip.VipLocationFragment;
import com.zz.soldiermarriage.ui.vip.VipSearchTabFragment;
import com.zz.soldiermarriage.ui.vip.VipSoldierFragment;
import com.zz.soldiermarriage.ui.vip.VipTabFragment;
import com.zz.soldiermarriage.view.IndexView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommended members, today's stars, members by category, by region and by search, from
 * MainActivity's recommend and members tabs.
 */
public class MemberBrowseJobTest extends AppTestCase {

    @Test
    public void recommendedMembersWithAdvertsThenProfile() {
        // Each newcomer registers as a woman (sex "2"), so she joins the list that the man logged
        // in as 13800000003 is recommended.
        register("13900000001", "新人甲", "1997-03-03", "湖南省", "4");
        register("13900000002", "新人乙", "1996-06-06", "湖南省", "4");
        register("13900000003", "新人丙", "1995-09-09", "湖南省", "4");
        login("13800000003", "123456");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = fragment(main, RecommendFragment.class).getView().findViewById(R.id.list);
        // the members may come before the adverts, which then place theirs and post the list again
        waitFor("recommended members with adverts", () -> data(list).size() > 2 && data(list).get(2).adv != null);

        // 5 seed women + 3 newcomers, who were active last and come first; adverts sit at 2 and 7
        List<UserEntity> rows = data(list);
        assertEquals(8, rows.size());
        assertTrue(rows.get(0).nickname.startsWith("新人"));
        List<Integer> slots = new ArrayList<>();
        // Collects the data indices of rows that carry an advert.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).adv != null) slots.add(i);
        }
        assertEquals(Arrays.asList(2, 7), slots);
        // the banner page in view opens its content (type 2 a web page, type 3 a text)
        ViewPager banner = ((ConvenientBanner<?>) list.findViewById(R.id.convenientBanner)).getViewPager();
        // Only the page whose left edge matches the pager's scroll offset is in view, so that page
        // alone is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        Intent shown = startNext("banner content").getIntent();
        String opened = shown.getData() + " " + shown.getExtras();
        // Either content kind is accepted because the test does not fix which banner page is in
        // view.
        assertTrue(opened, opened.contains("activity.html") || opened.contains("开通会员"));

        // Adapter positions run one ahead of data indices here: position 1 opens rows.get(0), so
        // position 3 is data row 2, the first advert.
        View advert = row(list, 3).findViewById(R.id.image4);
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();
        fragment((FragmentActivity) startNext("advert text"), H5TxtFragment.class);

        String first = rows.get(0).nickname;
        row(list, 1).performClick();
        Activity profile = startNext("profile");
        fragment((FragmentActivity) profile, PersonalInfoFragment.class);
        assertFalse(withText(root(profile), first).isEmpty());
        String who = rows.get(0).getUserid();
        // The profile that was opened must now list the logged-in viewer in its Me/lookMe visits.
        waitFor("visit recorded", () -> backend().call(who, "Me/lookMe", "page", "1").contains("张卫国"));
    }

    @Test
    public void recommendedMembersWithoutAdverts() {
        // With the adverts cleared, the list holds only the five seeded women.
        backend().clear("adverts");
        login("13800000003", "123456");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = fragment(main, RecommendFragment.class).getView().findViewById(R.id.list);
        waitFor("recommended members", () -> list.getAdapter().getItemCount() > 1);
        assertEquals(5, data(list).size());
    }

    @Test
    public void todaysStarsSayHiAndBlockedError() {
        backend().call("8", "Recommend/payStar", "type", "1");   // 赵丽 buys a day on the star list
        login("13800000003", "123456");
        MainActivity main = start(MainActivity.class);
        View header = fragment(main, RecommendFragment.class).getView().findViewById(R.id.star_layout);
        RecyclerView stars = header.findViewById(R.id.recyclerView);
        // The header's stars list is expected to hold two members once loaded.
        waitFor("stars", () -> stars.getAdapter().getItemCount() == 2);

        row(stars, star(stars, "8")).findViewById(com.biz.http.R.id.text2).performClick();   // "打招呼"
        waitFor("hello sent", () -> String.valueOf(lastToast()).contains("成功打了一声招呼"));
        // After the greeting succeeds, that star's button reads 已打招呼 and is disabled.
        waitFor("greeted", () -> "已打招呼".equals(helloText(stars, star(stars, "8"))));
        assertFalse(row(stars, star(stars, "8")).findViewById(com.biz.http.R.id.text2).isEnabled());
        String notices = backend().call("8", "Message/helperList", "page", "1");
        // The greeting reaches user 8's helper notices with the sender's name.
        assertTrue(notices, notices.contains("向你打了招呼") && notices.contains("张卫国"));

        // 刘芳 blocks the user while the list is shown: the server's message is shown
        backend().call("7", "Recommend/userBlock", "cuid", "3", "type", "1");
        row(stars, star(stars, "7")).findViewById(com.biz.http.R.id.text2).performClick();
        // The block happens on the server after the list loaded, so only the server's reply can
        // report it.
        waitFor("blocked message", () -> toastShown("你已被对方拉黑"));

        // "换一批" reloads: the blocker is gone, the greeting is remembered by the server
        header.findViewById(R.id.text1).performClick();
        waitFor("stars reloaded", () -> stars.getAdapter().getItemCount() == 1);
        waitFor("greeting remembered", () -> "已打招呼".equals(helloText(stars, 0)));
    }

    @Test
    public void menBrowseWomenByCategory() {
        register("13900000001", "新人小雪", "1998-05-05", "四川省", "5");
        // The man logged in as 13800000003 sees the women's list, VipGirlFragment, on the 会员 tab.
        MainActivity main = openMain("13800000003", R.id.tab_vip);
        RecyclerView list = fragment(main, VipGirlFragment.class).getView().findViewById(R.id.list);
        waitFor("women", () -> names(list).contains("新人小雪"));

        row(list, 0).findViewById(R.id.text14).performClick();   // "90后"
        Activity filter = startNext("90s list");
        fragment((FragmentActivity) filter, FilterResultFragment.class);
        assertFalse(withText(root(filter), "90后").isEmpty());
        // The newcomer born in 1998 and three seeded women match the 90后 shortcut.
        assertEquals(set("新人小雪", "刘芳", "赵丽", "孙悦"), results(filter));
    }

    @Test
    public void womenBrowseSoldiersRecentlyActive() {
        backend().call("6", "Member/love", "cuid", "8", "type", "1");   // 陈勇 comes back after four days
        MainActivity main = openMain("13800000007", R.id.tab_vip);
        RecyclerView list = fragment(main, VipSoldierFragment.class).getView().findViewById(R.id.list);
        waitFor("soldiers", () -> list.getAdapter().getItemCount() > 1);
        row(list, 0).findViewById(R.id.text13).performClick();   // second shortcut: recently active
        assertEquals(set("陈勇", "张卫国", "李强", "王磊"), results(startNext("active list")));
    }

    @Test
    public void membersByRegionChosenWithIndexBar() {
        // Location permission is granted before locate, so the region page can use the located
        // address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        register("13900000001", "新人小川", "1995-01-01", "四川省", "4");
        locate(address(29.56, 106.55, "重庆市", "重庆市", "解放碑"));
        MainActivity main = openMain("13800000003", R.id.tab_vip);
        // Tab 1 of the 会员 tab's pager is the region page.
        selectTab(fragment(main, VipTabFragment.class).getView(), 1);
        waitFor("region page", () -> fragment(main, VipLocationFragment.class).getView().findViewById(R.id.text1) != null);
        View region = fragment(main, VipLocationFragment.class).getView();

        // the located province, "市" stripped for the request
        TextView place = region.findViewById(R.id.text1);
        RecyclerView list = region.findViewById(R.id.list);
        waitFor("Chongqing women", () -> data(list).size() > 0);
        assertEquals("重庆市", place.getText().toString());
        // Only one seeded woman matches 重庆, and the newcomer from 四川 is excluded.
        assertEquals(set("孙悦"), new HashSet<>(names(list)));

        region.findViewById(com.biz.http.R.id.text2).performClick();   // "修改"
        Activity select = startNext("province list");
        fragment((FragmentActivity) select, SelectAddressFragment.class);
        RecyclerView provinces = select.findViewById(R.id.rv_recyclerindexview_data);
        IndexView index = select.findViewById(R.id.indexview);
        // The bar is split into 27 equal slots. The centre of slot index 18 sits at 18.5/27 of its
        // height, so the touch lands on that letter.
        long now = SystemClock.uptimeMillis();   // touch "S", the 19th of 27 letters
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() * 18.5f / 27, 0));
        // If 四川 were absent, sichuan stays -1, no view holder is ever found and the wait fails.
        int sichuan = -1;
        for (int i = 0; i < provinces.getAdapter().getItemCount(); i++) {
            if ("四川".equals(((RecyclerIndexAdapter) provinces.getAdapter()).getItem(i).name)) sichuan = i;
        }
        // The lambda needs an effectively final copy because sichuan is reassigned in the loop.
        int at = sichuan;
        waitFor("S provinces in view", () -> provinces.findViewHolderForAdapterPosition(at) != null);
        provinces.findViewHolderForAdapterPosition(at).itemView.performClick();
        // Choosing a province closes the list and writes the name, without 省, back to the region
        // page.
        assertTrue(select.isFinishing());

        assertEquals("四川", place.getText().toString());
        // The newcomer from 四川 joins four seeded women, replacing the 重庆 result.
        waitFor("Sichuan women", () -> set("新人小川", "刘芳", "赵丽", "周静", "红娘小王").equals(new HashSet<>(names(list))));
    }

    @Test
    public void searchByConditionsAndByNickname() {
        register("13900000001", "新人小慧", "1993-01-01", "四川省", "6");
        MainActivity main = openMain("13800000003", R.id.tab_vip);
        // Tab 2 is the condition search page.
        selectTab(fragment(main, VipTabFragment.class).getView(), 2);
        View screen = fragment(main, ConditionSearchFragment.class).getView();

        // With no condition chosen, only a toast appears and no activity starts.
        withText(screen, "开始搜索").get(0).performClick();
        assertEquals("请选择条件进行搜索", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // an age range taken back to 不限 - 不限 is no condition either
        View age = (View) withText(screen, "年龄").get(0).getParent();
        age.performClick();
        chooseRange(main, 3, 13);   // 20岁 - 30岁
        assertFalse(withText(screen, "20岁 - 30岁").isEmpty());
        age.performClick();
        chooseRange(main, 0, 0);
        assertFalse(withText(screen, "不限 - 不限").isEmpty());
        withText(screen, "开始搜索").get(0).performClick();
        assertEquals("请选择条件进行搜索", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((View) withText(screen, "学历").get(0).getParent()).performClick();
        // Item 6 of the education wheel is the top level.
        choose(main, 6);   // 博士及以上
        assertFalse(withText(screen, "博士及以上").isEmpty());
        withText(screen, "开始搜索").get(0).performClick();
        Activity result = startNext("search result");
        fragment((FragmentActivity) result, SearchResultFragment.class);
        assertEquals(set("新人小慧", "周静"), results(result));
        // After a search the chosen conditions are cleared from the screen.
        assertTrue(withText(screen, "博士及以上").isEmpty());   // the conditions start empty again
        result.finish();

        // Tab 1 of the search pager is the nickname search.
        selectTab(fragment(main, VipSearchTabFragment.class).getView(), 1);
        View precise = fragment(main, PreciseSearchFragment.class).getView();
        // The keyword box is the first child of linear_layout.
        EditText box = (EditText) ((ViewGroup) precise.findViewById(R.id.linear_layout)).getChildAt(0);
        View go = withText(precise, "开始搜索").get(0);
        go.performClick();
        assertEquals("请输入关键字搜索", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        box.append("小慧!");   // punctuation drops the whole input
        assertEquals("", box.getText().toString());
        box.append("小慧");
        go.performClick();
        // Only the newcomer's nickname contains the keyword.
        assertEquals(set("新人小慧"), results(startNext("nickname result")));
    }

    /** A woman registers through the backend as the app's registration does. */
    private static void register(String phone, String nickname, String birthday, String province, String edu) {
        // Runs as user "0", meaning no login. The code is read back with lastCode, and area2 is
        // left empty while the other fields mirror the app's registration.
        backend().call("0", "User/sendCode", "phone", phone, "type", "1");
        backend().call("0", "User/register", "phone", phone, "code", backend().lastCode(phone), "password", "123456",
                "sex", "2", "nickname", nickname, "birthday", birthday, "area1", province, "area2", "", "heigh", "162", "edu", edu);
    }

    /** Turns the two wheels of the shown range dialog and confirms. */
    private static void chooseRange(FragmentActivity activity, int from, int to) {
        // Wheels are indexed from 0, which is 不限. Waiting until the dialog detaches ensures that
        // the screen shows the chosen range before the caller checks it.
        View view = dialog(activity);
        ((WheelView) view.findViewById(R.id.wheelview1)).setCurrentItem(from);
        ((WheelView) view.findViewById(R.id.wheelview2)).setCurrentItem(to);
        view.findViewById(R.id.btn_ok).performClick();
        waitFor("range dialog closed", () -> !view.isAttachedToWindow());
    }

    @SuppressWarnings("unchecked")
    private static List<UserEntity> data(RecyclerView list) {
        // An unchecked cast: callers must pass only lists whose adapter holds UserEntity rows.
        return ((BaseQuickAdapter<UserEntity, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (UserEntity u : data(list)) names.add(u.nickname);
        return names;
    }

    private static Set<String> results(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits for at least one row, so an empty result times out instead of returning an empty
        // set.
        waitFor("results", () -> list.getAdapter().getItemCount() > 0);
        return new HashSet<>(names(list));
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    private static String helloText(RecyclerView stars, int position) {
        // text2 is the star row's greeting button, whose label changes once the greeting is sent.
        return ((TextView) row(stars, position).findViewById(com.biz.http.R.id.text2)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static int star(RecyclerView stars, String uid) {
        // The returned index is used directly as the row position in the stars list. A uid that is
        // not listed fails the test with AssertionError.
        List<StarEntity> data = ((BaseQuickAdapter<StarEntity, ?>) stars.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (uid.equals(data.get(i).uid)) return i;
        }
        throw new AssertionError("no star " + uid);
    }
}
