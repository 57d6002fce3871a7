/*
 * Robolectric tests for the Mine tab's list screens. Each test seeds views, likes, follows,
 * comments, gifts and contact requests as other members through the backend, logs in with
 * openMine, opens a list from its Mine entry and checks which names appear. Row buttons are tapped
 * where they exist, and each change is checked in the list and again on the backend. The last test
 * also logs in as a refused member and checks his profile view.
 */
package com.zz.soldiermarriage;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.biz.base.FragmentParentActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.conversation.ConversationActivity;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.ui.mine.seeme.WhoSeeMeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Mine tab: who viewed / liked me and whom I viewed / liked / follow, matched recommendations,
 * people I reviewed, circle comments, gifts and contact requests.
 */
public class MineListsJobTest extends MineTestCase {

    @Test
    public void whoViewedLikedAndWhomILikeAndFollow() {
        backend().call("3", "Recommend/userDetail", "cuid", "7");
        // Two likes are added directly, 3 to 7 and 7 to 3, which makes them mutual; member 7 then
        // views, likes and follows member 4 through the API.
        backend().add("likes", "{\"uid\":\"3\",\"cuid\":\"7\",\"c_time\":-300000}");
        backend().add("likes", "{\"uid\":\"7\",\"cuid\":\"3\",\"c_time\":-200000}");
        backend().call("7", "Recommend/userDetail", "cuid", "4");
        backend().call("7", "Member/love", "cuid", "4", "type", "1");
        backend().call("7", "Member/focus", "cuid", "4", "type", "1");
        openMine("13800000007");

        Activity a = open(R.id.seeMe);
        waitText(root(a), "张卫国");
        a.finish();
        a = open(R.id.loveMe);
        waitText(root(a), "张卫国");
        a.finish();
        a = open(R.id.browse);
        waitText(root(a), "李强");
        // The browse list holds only people member 7 viewed, so the member who viewed 7 is absent.
        assertTrue(withText(root(a), "张卫国").isEmpty());
        a.finish();
        a = open(R.id.loveEachOther);
        assertFalse(withText(row(root(a), "张卫国"), "相互喜欢2天").isEmpty());
        // 李强 is liked by 7 only one way, so he is not among the mutual likes.
        assertTrue(withText(root(a), "李强").isEmpty());
        a.finish();

        Activity iLove = open(R.id.iLove);
        // linearLayout3 on a row undoes the like; the row must leave the list and the backend's
        // like list.
        row(root(iLove), "李强").findViewById(R.id.linearLayout3).performClick();
        waitFor("unliked row gone", () -> withText(root(iLove), "李强").isEmpty());
        assertFalse(withText(root(iLove), "张卫国").isEmpty());
        assertFalse(backend().call("7", "Me/meLike").contains("李强"));
        iLove.finish();

        Activity focus = open(R.id.focusOn);
        row(root(focus), "李强").findViewById(R.id.linearLayout3).performClick();
        waitFor("unfollowed row gone", () -> withText(root(focus), "李强").isEmpty());
        assertFalse(backend().call("7", "Me/focusList").contains("李强"));
    }

    @Test
    public void matchedRecommendationsAndPeopleIReviewed() {
        backend().call("3", "Recommend/review", "cuid", "8", "labels", "温柔,1;很漂亮,1");
        openMine("13800000003");

        Activity a = open(R.id.recommendations);
        waitText(root(a), "刘芳");
        // The member 3 has just reviewed is not expected among the recommendations.
        assertTrue(withText(root(a), "赵丽").isEmpty());
        a.finish();

        a = open(R.id.commentsOnPeople);
        // The people-I-reviewed row shows the labels given in the review.
        assertFalse(withText(row(root(a), "赵丽"), "很漂亮").isEmpty());
    }

    @Test
    public void circleCommentsOnMeAndByMe() {
        backend().call("3", "Circle/comment", "cid", "501", "content", "照片真好看");
        backend().call("7", "Circle/comment", "cid", "502", "content", "训练辛苦了");
        openMine("13800000007");

        Activity a = open(R.id.comment);
        waitText(root(a), "训练辛苦了");
        View onMe = page(a, 0);
        View byMe = page(a, 1);
        // Page 0 holds comments on member 7's posts, so 3's comment on post 501 shows there beside
        // a seeded comment; page 1 holds only 7's own.
        waitFor("comments on me", () -> !withText(onMe, "照片真好看").isEmpty());
        assertFalse(withText(onMe, "风景不错，注意安全。").isEmpty());
        assertTrue(withText(byMe, "照片真好看").isEmpty());
        assertFalse(withText(byMe, "训练辛苦了").isEmpty());
    }

    @Test
    public void giftsReceivedAndSent() {
        // Member 10 sends a gift to member 3, so 10's sent list has one entry next to one received
        // gift.
        backend().add("giftlog", "{\"uid\":\"10\",\"cuid\":\"3\",\"name\":\"巧克力\",\"img\":\"{root}seed/gift.png\",\"price\":5,\"c_time\":-60}");
        openMine("13800000010");

        Activity a = open(R.id.loveGift);
        waitText(root(a), "我收到的（1）");
        waitText(root(a), "我送出的（1）");
        assertFalse(withText(page(a, 0), "李强").isEmpty());
        // The sent page fills only after its tab is selected, hence the wait.
        selectTab(root(a), 1);
        waitFor("sent gifts", () -> !withText(page(a, 1), "张卫国").isEmpty());
        assertFalse(withText(page(a, 1), "巧克力").isEmpty());
        assertTrue(withText(page(a, 1), "李强").isEmpty());
    }

    @Test
    public void contactRequestsToMeAndWhomIContacted() {
        backend().add("contacts", "{\"uid\":\"4\",\"cuid\":\"7\",\"contact_status\":\"1\",\"c_time\":-120}");
        backend().add("contacts", "{\"uid\":\"7\",\"cuid\":\"6\",\"contact_status\":\"1\",\"c_time\":-180}");
        openMine("13800000007");

        Activity a = open(R.id.applyContact);
        View request = row(root(a), "李强");
        assertEquals("联系申请", title(a));
        assertFalse(withText(request, "已同意").isEmpty());
        // An agreed request keeps no agree button; button4 deletes the row.
        assertEquals(View.GONE, request.findViewById(R.id.button1).getVisibility());
        request.findViewById(R.id.button4).performClick();
        waitFor("deleted row gone", () -> withText(page(a, 0), "李强").isEmpty());
        // Deleting also removes the entry from the requester's own contact list on the backend.
        assertFalse(backend().call("4", "Me/myContact").contains("刘芳"));
        a.finish();

        Activity contacted = open(R.id.contacted);
        waitText(root(contacted), "陈勇");
        assertEquals("我联系过的", title(contacted));
    }

    @Test
    public void chatAndMatchmakerButtonsFollowVipAndGrade() {
        backend().call("3", "Recommend/userDetail", "cuid", "7");
        backend().call("3", "Recommend/userDetail", "cuid", "10");
        openMine("13800000007");
        Activity a = open(R.id.seeMe);
        waitText(root(a), "张卫国");
        waitUser(a, WhoSeeMeFragment.class);
        row(root(a), "张卫国").findViewById(R.id.linearLayout2).performClick();
        // For non-VIP member 7, linearLayout2 opens the VIP tabs and linearLayout1 the VIP tier
        // with KEY_TYPE 1.
        assertEquals(OpeningVipTabFragment.class, startNext("vip tabs").getIntent().getSerializableExtra(FragmentParentActivity.KEY_FRAGMENT));
        row(root(a), "张卫国").findViewById(R.id.linearLayout1).performClick();
        assertEquals(1, startNext("vip tier").getIntent().getIntExtra("KEY_TYPE", 0));

        openMine("13800000010");
        FragmentActivity b = open(R.id.seeMe);
        waitText(root(b), "张卫国");
        waitUser(b, WhoSeeMeFragment.class);
        row(root(b), "张卫国").findViewById(R.id.linearLayout1).performClick();
        // For member 10 the matchmaker button shows a dialog with the matchmaker's account, and
        // chat opens directly.
        assertFalse(withText(dialog(b), "红娘2: hongniang_li").isEmpty());
        row(root(b), "张卫国").findViewById(R.id.linearLayout2).performClick();
        assertEquals(ConversationActivity.class, startNext("chat").getClass());
    }

    @Test
    public void invitingAMatchToUploadPhotos() {
        openMine("13800000003");
        Activity a = open(R.id.recommendations);
        View invite = withText(row(root(a), "刘芳"), "邀请上传").get(0);
        invite.performClick();
        waitFor("invited", () -> toastShown("邀请已发送"));
    }

    /** Three members view his contact details; he agrees to one request, refuses one and blocks one. */
    @Test
    public void requestsAreAgreedRefusedAndBlockedFromTheList() {
        for (String uid : new String[]{"8", "9", "10"}) {
            // Each request returns the phone number at once and also leaves a pending request in
            // member 3's list.
            assertTrue(backend().call(uid, "Recommend/getContactInformation", "cuid", "3", "sex", "1").contains("\"tel\""));
        }
        openMine("13800000003");
        Activity a = open(R.id.applyContact);
        waitText(root(a), "孙悦");
        for (String name : new String[]{"周静", "赵丽", "孙悦"}) {
            assertFalse(name, withText(row(root(a), name), "待处理").isEmpty());
        }
        // button1 agrees, button2 refuses and button3 blocks; each row's status text changes after
        // the server answers.
        row(root(a), "周静").findViewById(R.id.button1).performClick();
        waitFor("agreed", () -> !withText(row(root(a), "周静"), "已同意").isEmpty());
        row(root(a), "赵丽").findViewById(R.id.button2).performClick();
        waitFor("refused", () -> !withText(row(root(a), "赵丽"), "已拒绝").isEmpty());
        row(root(a), "孙悦").findViewById(R.id.button3).performClick();
        waitFor("blocked", () -> !withText(row(root(a), "孙悦"), "已拉黑").isEmpty());
        assertEquals(View.GONE, row(root(a), "赵丽").findViewById(R.id.button1).getVisibility());
        // After blocking, member 9 is told he was blocked, while agreed member 10 still gets the
        // number.
        assertTrue(backend().call("9", "Recommend/getContactInformation", "cuid", "3").contains("你已被对方拉黑"));
        assertTrue(backend().call("10", "Recommend/getContactInformation", "cuid", "3").contains("\"tel\""));

        // the refused member's next 直接联系 on his profile is turned away
        login("13800000008", "123456");
        FragmentParentActivity profile = ProfileJobTest.profile("张卫国");
        profile.findViewById(R.id.btn3).performClick();
        waitFor("turned away", () -> !withText(dialog(profile), "对方拒绝了你的查看申请").isEmpty());
    }
}
