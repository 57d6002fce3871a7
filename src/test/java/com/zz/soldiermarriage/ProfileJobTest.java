/*
 * Exercises the jobs a logged-in member can do on another member's profile and checks both the
 * screens and the backend records the other member would see. Each test logs in as a seeded user
 * and opens the profile with profile. That helper finds the member's row in the recommend list,
 * taps it and waits until the detail view model and the viewer's own data have loaded. The test
 * then taps buttons, sheet entries and dialog choices. The other member's side, such as its lists,
 * helper messages or blocks, is read or changed with backend().call under that member's uid.
 * Screens started by a click are taken in order with startNext or nextIntent.
 */
package com.zz.soldiermarriage;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.FragmentParentActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.ImagesDetailActivity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.circle.RedMamFragment;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.mine.blacklist.BlackListFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.ui.mine.reportfeedback.MyCallbackFragment;
import com.zz.soldiermarriage.ui.mine.reportfeedback.MyReportFragment;
import com.zz.soldiermarriage.ui.mine.reportfeedback.ReportDetailFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendViewModel;
import com.zz.soldiermarriage.ui.vip.UserInfoAdapter;
import com.zz.soldiermarriage.ui.feedback.FeedbackFragment;
import com.zz.soldiermarriage.ui.report.ReportFragment;
import com.zz.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs on one member's profile (PersonalInfoFragment, opened from a row of the recommend list):
 * view it, follow / like, review, eye-catching photo, invite to upload, contact details,
 * matchmaker, block and blacklist, report, "can't reach". The other side acts through backend().call.
 */
public class ProfileJobTest extends AppTestCase {

    @Test
    public void viewProfileAndOpenPhotos() {
        // User 3 views user 7, whose single photo opens the viewer titled 1/1; the visit then
        // shows in user 7's who-viewed-me list.
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        // detail only: reviews by others, the latest post, partner criteria
        assertFalse(withText(root(profile), "温柔").isEmpty());
        assertFalse(withText(root(profile), "周末去爬山").isEmpty());
        assertFalse(withText(root(profile), "军人优先").isEmpty());
        ((RecyclerView) profile.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity images = startNext("photo viewer");
        assertTrue(images instanceof ImagesDetailActivity);
        assertEquals("1/1", images.getTitle().toString());
        assertTrue(backend().call("7", "Me/lookMe", "page", "1").contains("张卫国"));
    }

    @Test
    public void blockedViewerSeesBlockedState() {
        login("13800000003", "123456");
        // The block is made after the row is found and before it is tapped, so the list still
        // offers the member while the detail answers blocked.
        FragmentParentActivity profile = openProfile("刘芳",
                () -> backend().call("7", "Recommend/userBlock", "cuid", "3", "type", "1"));
        waitFor("blocked notice", () -> toastShown("您已被对方拉黑，无法查看"));
        assertFalse(withText(profile.getContentView(), "拉黑").isEmpty());
    }

    @Test
    public void followAndLikeThenUndo() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        // text8 and text9 change label only after the backend answers, so each click waits for the
        // new label before the next click.
        TextView follow = profile.findViewById(R.id.text8), like = profile.findViewById(R.id.text9);
        follow.performClick();
        waitFor("followed", () -> "已关注".contentEquals(follow.getText()));
        like.performClick();
        waitFor("liked", () -> "已喜欢".contentEquals(like.getText()));
        // One follow and one like reach three places: user 7's liked-me list, user 7's helper
        // messages and user 3's follow list.
        assertTrue(backend().call("7", "Me/likeMe", "page", "1").contains("张卫国"));
        assertTrue(backend().call("7", "Message/helperList", "page", "1").contains("关注了你"));
        assertTrue(backend().call("3", "Me/focusList", "page", "1").contains("刘芳"));

        follow.performClick();
        waitFor("unfollowed", () -> "关注".contentEquals(follow.getText()));
        like.performClick();
        waitFor("unliked", () -> "喜欢".contentEquals(like.getText()));
        // Undoing removes both entries again; the helper message is not checked after the undo.
        assertFalse(backend().call("7", "Me/likeMe", "page", "1").contains("张卫国"));
        assertFalse(backend().call("3", "Me/focusList", "page", "1").contains("刘芳"));
    }

    @Test
    public void reviewMemberWithTags() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        tap(root(profile), "评价");
        View dialog = dialog(profile);
        // Submitting with no tag chosen is refused with a toast.
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("请选择点评标签", lastToast());
        // The fourth tap is refused, so only the first three tags are chosen; the profile later
        // shows 拜金 but never 照骗.
        for (String tag : new String[]{"女神", "文艺范", "拜金", "照骗"}) {
            tap(dialog, tag);
        }
        assertEquals("一次最多选3标签", lastToast());
        dialog.findViewById(R.id.button1).performClick();
        waitFor("new tags on the profile", () -> !withText(root(profile), "拜金").isEmpty());
        assertTrue(backend().call("3", "Me/reviewList", "page", "1").contains("女神"));
        assertTrue(withText(root(profile), "照骗").isEmpty());
    }

    @Test
    public void markPhotoEyeCatching() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        ((RecyclerView) profile.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity images = startNext("photo viewer");
        View mark = images.findViewById(R.id.text1);
        mark.performClick();
        // The mark becomes selected once the backend accepts it. User 7 then gets a helper
        // message, and its detail as seen by user 3 carries is_eyeCatching 1.
        waitFor("marked", mark::isSelected);
        assertEquals("操作成功", lastToast());
        assertTrue(backend().call("7", "Message/helperList", "page", "1").contains("吸睛"));
        assertTrue(backend().call("3", "Recommend/userDetail", "cuid", "7").contains("\"is_eyeCatching\":\"1\""));
    }

    @Test
    public void inviteMemberToUploadPhoto() {
        login("13800000003", "123456");
        // User 9 receives the invite as a helper message; a second invite on the same day is
        // refused.
        FragmentParentActivity profile = profile("孙悦");
        tap(root(profile), "邀请上传");
        waitFor("invite sent", () -> toastShown("邀请已发送"));
        assertTrue(backend().call("9", "Message/helperList", "page", "1").contains("邀请您上传个人形象照片"));
        tap(root(profile), "邀请上传");
        waitFor("second invite refused", () -> toastShown("今天已经邀请过TA了"));
    }

    @Test
    public void vipGetsContactDetails() {
        login("13800000004", "123456");
        FragmentParentActivity profile = profile("刘芳");
        // For user 4, btn3 shows the phone and WeChat at once, and user 7 is told that its contact
        // details were viewed.
        profile.findViewById(R.id.btn3).performClick();
        View shown = dialog(profile);
        assertFalse(withText(shown, "电话：13800000007").isEmpty());
        assertFalse(withText(shown, "微信：liufang_94").isEmpty());
        assertTrue(backend().call("7", "Message/helperList", "page", "1").contains("查看了你的联系方式"));
    }

    @Test
    public void contactBranchesNoPublicContactAndLimit() {
        // a grade-6 member may see 3 new contacts a day and has one token; 2 are used already
        backend().add("users", "{\"uid\":\"11\",\"nickname\":\"吴军\",\"sex\":\"1\",\"grade\":\"1\",\"birthday\":\"1990-1-1\","
                + "\"heigh\":175,\"contact_way_status\":\"0,0,0,0,0\",\"qq\":\"123\"}");
        // User 8 takes the contacts of users 3 and 4 before logging in, which uses two of the
        // day's views.
        backend().call("8", "Recommend/getContactInformation", "cuid", "3", "sex", "1");
        backend().call("8", "Recommend/getContactInformation", "cuid", "4", "sex", "1");
        login("13800000008", "123456");

        // nothing public: the dialog offers the chat
        FragmentParentActivity hidden = profile("吴军");
        // User 11 has every contact-way flag at 0, so the dialog shows no details and offers a
        // chat whose intent targets uid 11.
        hidden.findViewById(R.id.btn3).performClick();
        View chat = dialog(hidden);
        assertFalse(withText(chat, "对方暂未公开联系方式").isEmpty());
        tap(chat, "前往聊天");
        assertEquals("11", nextIntent("chat").getData().getQueryParameter("targetId"));
        hidden.finish();

        // daily limit reached: the dialog offers the token, which then shows the details
        FragmentParentActivity profile = profile("陈勇");
        // For user 6 the dialog offers the one token; spending it shows the QQ number and leaves
        // user 8 with token_num 0.
        profile.findViewById(R.id.btn3).performClick();
        View limit = dialog(profile);
        assertFalse(withText(limit, "当前令牌个数： 1").isEmpty());
        tap(limit, "立即使用");
        waitFor("details through a token", () -> !withText(dialog(profile), "QQ：10000006").isEmpty());
        assertTrue(backend().call("8", "User/getRealTimeData").contains("\"token_num\":0"));
    }

    @Test
    public void askMatchmaker() {
        login("13800000004", "123456");
        FragmentParentActivity profile = profile("刘芳");
        // For user 4, btn1 opens a dialog with the matchmaker's WeChat.
        profile.findViewById(R.id.btn1).performClick();
        assertFalse(withText(dialog(profile), "红娘2: hongniang_li").isEmpty());

        // Fine and coarse location are granted to the application before MainActivity starts again
        // and its circle tab is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_circle).performClick();
        tap(root(main), "联系红娘");
        // The circle tab's matchmaker entry starts the matchmaker desk, which lists each
        // matchmaker's WeChat and phone.
        FragmentParentActivity red = (FragmentParentActivity) startNext("matchmaker desk");
        fragment(red, RedMamFragment.class);
        waitFor("matchmaker contacts", () -> !withText(root(red), "微信：hongniang_wang").isEmpty());
        assertFalse(withText(root(red), "电话：13800000002").isEmpty());
    }

    @Test
    public void nonVipGetsVipPagesForMatchmakerAndContact() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("周静");
        // User 3 is sent to VIP pages instead: btn1 opens OpeningVipFragment with KEY_TYPE 1 and
        // btn3 opens the VIP tabs, and user 10 gets no contact-viewed message.
        profile.findViewById(R.id.btn1).performClick();
        Intent vip = nextIntent("VIP page");
        assertEquals(OpeningVipFragment.class, vip.getSerializableExtra(FragmentParentActivity.KEY_FRAGMENT));
        assertEquals(1, vip.getIntExtra("KEY_TYPE", 0));
        profile.findViewById(R.id.btn3).performClick();
        assertEquals(OpeningVipTabFragment.class, nextIntent("VIP tabs").getSerializableExtra(FragmentParentActivity.KEY_FRAGMENT));
        assertFalse(backend().call("10", "Message/helperList", "page", "1").contains("查看了你的联系方式"));
    }

    @Test
    public void blockThenUnblockFromBlacklist() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        sheet(profile, "加入黑名单");
        // The sheet entry asks for confirmation; afterwards user 7's detail call for user 3
        // answers code -3.
        tap(dialog(profile), "确定");
        waitFor("blocked", () -> toastShown("已加入黑名单"));
        assertTrue(backend().call("7", "Recommend/userDetail", "cuid", "3").contains("\"code\":\"-3\""));
        profile.finish();

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        FragmentActivity black = open(main.findViewById(R.id.blackList));
        RecyclerView list = fragment(black, BlackListFragment.class).getView().findViewById(R.id.list);
        waitFor("blacklist row", () -> !withText(list, "刘芳").isEmpty());
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // The remove button sits in the row's right swipe menu, which is opened first so that the
        // button can be tapped.
        row.smoothOpenRightMenu();
        tap(row, "移除黑名单");
        waitFor("row removed", () -> list.getAdapter().getItemCount() == 0);
        // Removing the row lifts the block, so the same detail call answers code 0 again.
        assertTrue(backend().call("7", "Recommend/userDetail", "cuid", "3").contains("\"code\":\"0\""));
    }

    @Test
    public void reportWithPhotoAndFollowIt() {
        login("13800000003", "123456");
        FragmentParentActivity profile = profile("刘芳");
        sheet(profile, "举报");
        FragmentParentActivity report = (FragmentParentActivity) startNext("report form");
        fragment(report, ReportFragment.class);
        // 其他行为 needs written content, so submitting without text is refused, and switching to
        // another type removes that need.
        tap(root(report), "其他行为");
        tap(root(report), "提交");
        assertEquals("请输入举报内容", lastToast());
        // other types need no text
        tap(root(report), "有借钱索物或骗钱行为");
        // the add slot asks camera or album; the album answers with a picture file
        RecyclerView photos = report.findViewById(R.id.list);
        // icon is the add slot; after one picked image the list holds two items, the photo and the
        // add slot.
        report.findViewById(R.id.icon).performClick();
        pickImage(report, imageFile());
        waitFor("photo added", () -> photos.getAdapter().getItemCount() == 2);
        // deleting it leaves the add slot alone, then it is picked again; the list is told of one
        // removal only, so the slot moves up rather than counting as removed too
        View slot = row(photos, 1);
        row(photos, 0).findViewById(R.id.del).performClick();
        assertEquals(0, photos.getChildAdapterPosition(slot));
        settle(300);
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals(1, photos.getChildCount());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.del).getVisibility());
        photos.getChildAt(0).findViewById(R.id.icon).performClick();
        pickImage(report, imageFile());
        waitFor("photo added again", () -> photos.getAdapter().getItemCount() == 2);
        tap(root(report), "提交");
        waitFor("report closes", report::isFinishing);
        waitFor("profile notified", () -> toastShown("举报成功"));
        // The stored report has type 4, and its image path starts with the backend's root URL.
        String mine = backend().call("3", "Me/reportAndFeedback", "page", "1", "type", "1");
        assertTrue(mine.contains("\"type\":4") && mine.contains("\"imgs\":\"" + backend().rootUrl()));

        // reported already: the sheet leads to my reports, then to the report's details
        waitFor("report flag", () -> detail(profile).report == 1);
        // Once the detail marks the report, approving user 3's reports makes the sheet offer the
        // last report instead of a new form. Its row shows the handled state, and text9 opens the
        // detail with the chosen type.
        backend().approve("3");
        sheet(profile, "举报");
        tap(dialog(profile), "查看上次举报");
        FragmentParentActivity reports = (FragmentParentActivity) startNext("my reports");
        fragment(reports, MyReportFragment.class);
        waitFor("report row", () -> !withText(root(reports), "平台已核实处理").isEmpty());
        assertFalse(withText(root(reports), "处理完毕").isEmpty());
        reports.findViewById(R.id.text9).performClick();
        FragmentParentActivity detail = (FragmentParentActivity) startNext("report detail");
        fragment(detail, ReportDetailFragment.class);
        assertFalse(withText(root(detail), "举报类型：有借钱索物或骗钱行为").isEmpty());
    }

    @Test
    public void cantReachFeedbackNeedsContactThenListed() {
        login("13800000004", "123456");
        FragmentParentActivity profile = profile("刘芳");
        sheet(profile, "反馈联系不上");
        FragmentParentActivity form = (FragmentParentActivity) startNext("feedback form");
        fragment(form, FeedbackFragment.class);
        // The form checks how the member can't be reached and then when contact was tried, each
        // refusal coming from a toast.
        tap(root(form), "提交");
        assertEquals("请选择怎么联系不上", lastToast());
        tap(root(form), "电话空号");
        tap(root(form), "提交");
        assertEquals("请选择什么时候联系的", lastToast());
        tap(root(form), "昨天");
        tap(root(form), "提交");
        // contact details not got yet: the server refuses, the dialog closes the form
        View refused = dialog(form);
        // User 4 has not taken user 7's contact yet, so the server refuses, and confirming the
        // dialog finishes the form.
        assertFalse(withText(refused, "未获取对方联系方式").isEmpty());
        tap(refused, "确定");
        assertTrue(form.isFinishing());

        // Taking the contact details first lets the second feedback through.
        profile.findViewById(R.id.btn3).performClick();
        tap(dialog(profile), "确定");
        sheet(profile, "反馈联系不上");
        FragmentParentActivity form2 = (FragmentParentActivity) startNext("feedback form");
        tap(root(form2), "电话空号");
        tap(root(form2), "微信搜不到");
        tap(root(form2), "今天");
        tap(root(form2), "提交");
        waitFor("feedback sent", () -> toastShown("反馈成功"));

        // My feedback list shows both chosen ways joined in one row, together with the chosen
        // time.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.callback).performClick();
        FragmentParentActivity tabs = (FragmentParentActivity) startNext("report and feedback tabs");
        tap(root(tabs), "我的反馈");
        fragment(tabs, MyCallbackFragment.class);
        waitFor("feedback row", () -> !withText(root(tabs), "电话空号、微信搜索不到").isEmpty());
        assertFalse(withText(root(tabs), "什么时候联系不上：今天").isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens MainActivity, finds the member in the recommend list, runs beforeTap, taps the row. */
    private static FragmentParentActivity openProfile(String nickname, Runnable beforeTap) {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = fragment(main, RecommendFragment.class).getView().findViewById(R.id.list);
        UserInfoAdapter rows = (UserInfoAdapter) list.getAdapter();
        // A one-element array lets the lambda record the position. It stays -1 until the member is
        // in the adapter's data, and adding the header count turns a data index into an adapter
        // position: with one header, data index 2 becomes position 3. When a nickname occurs
        // twice, the last match wins.
        int[] at = {-1};
        waitFor("recommend row of " + nickname, () -> {
            for (int i = 0; i < rows.getData().size(); i++) {
                if (nickname.equals(rows.getData().get(i).nickname)) {
                    at[0] = i + rows.getHeaderLayoutCount();
                }
            }
            return at[0] >= 0;
        });
        View row = row(list, at[0]);
        // beforeTap runs with the row already found, so it can change the backend between the list
        // load and the tap.
        if (beforeTap != null) {
            beforeTap.run();
        }
        tap(row, nickname);
        FragmentParentActivity profile = (FragmentParentActivity) startNext("profile of " + nickname);
        fragment(profile, PersonalInfoFragment.class);
        return profile;
    }

    /** The profile with its detail and the viewer's fresh data loaded. */
    static FragmentParentActivity profile(String nickname) {
        FragmentParentActivity profile = openProfile(nickname, null);
        // Waits for both the member's detail and the viewer's refreshed data, so every test starts
        // with both loaded.
        waitFor("profile of " + nickname, () -> detail(profile) != null && userLoaded(profile));
        return profile;
    }

    /**
     * The view model key is String.valueOf of the view model class, that is "class " followed by
     * its name, then the fragment's canonical name; the returned detail is null until it has
     * loaded.
     */
    private static com.zz.soldiermarriage.entity.UserEntity detail(FragmentActivity profile) {
        return ViewModelProviders.of(profile).get(String.valueOf(RecommendViewModel.class) + PersonalInfoFragment.class.getCanonicalName(),
                RecommendViewModel.class).getUserInfoDetail().getValue();
    }

}
