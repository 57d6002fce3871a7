/*
 * Robolectric tests that drive the app's message tab against the test backend. Each test seeds
 * state as other members with backend().call or backend().add, logs in on MainActivity's message
 * tab with openMine's sibling openMain, feeds RongIM messages through the test client, and waits
 * on the views before asserting on texts, the next started intent and what the backend stored. The
 * static helpers at the end find the conversation-list view, chat rows, assistant notice links and
 * extension plugins, and search view trees by class. The polling test swaps RxJava's computation
 * scheduler for a TestScheduler, and the @After hook removes that swap before the next test.
 */
package com.zz.soldiermarriage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.biz.widget.badgeview.BadgeView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.conversation.ConversationActivity;
import com.zz.soldiermarriage.ui.conversation.MConversationListFragment;
import com.zz.soldiermarriage.ui.conversation.message.RCGiftMessage;
import com.zz.soldiermarriage.ui.chatui.ui.activity.SessionActivity;
import com.zz.soldiermarriage.ui.circle.CircleDetailFragment;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.message.announcement.AnnouncementListFragment;
import com.zz.soldiermarriage.ui.message.gift.MyGiftFragment;
import com.zz.soldiermarriage.ui.mine.lovecoin.LoveCoinFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message centre, announcements, webmaster chat, assistant notices and gifts, all from
 * MainActivity's message tab.
 */
public class MessageJobsTest extends AppTestCase {

    @After
    public void realClock() {
        // Passing null drops the hook installed by the polling test, so later tests get RxJava's
        // own computation scheduler again; a TestScheduler left in place would stall every
        // computation timer until someone advanced it.
        RxJavaHooks.setOnComputationScheduler(null);
    }

    @Test
    public void messageCentreListsHeaderRowsAndChatsAndLocksNonVipChats() {
        // Member 8 likes member 3 before 3 logs in, so the tab's like summary row already has
        // something to show when it first loads.
        backend().call("8", "Member/love", "cuid", "3", "type", "1");
        MainActivity main = openMain("13800000003", R.id.tab_message);
        // One text from member 8 and one from member 2; each becomes its own private conversation
        // row, titled with the sender's name.
        incoming("8", "你好，认识一下");
        incoming("2", "我是红娘");
        View tab = tab(main);
        // Conversation rows and the like summary load separately and asynchronously, so all three
        // are waited for together before any count is read.
        waitFor("chat rows", () -> chatRow(tab, "赵丽") != null && chatRow(tab, "红娘小王") != null && text(tab, R.id.text32).contains("赵丽喜欢了你"));
        // text14 is the same count the announcement test later sees cleared; text34 counts the
        // single like; the member's row shows one unread message because exactly one text arrived
        // from uid 8.
        assertEquals("2", text(tab, R.id.text14));
        assertEquals("1", text(tab, R.id.text34));
        assertEquals("1", text(chatRow(tab, "赵丽"), R.id.tv_unread));

        // a member's chat needs VIP; the matchmaker's chat (grade 10) is open to everyone
        chatRow(tab, "赵丽").performClick();
        // The member's row does not open a chat for this non-VIP user; the started intent carries
        // the VIP tab fragment as its KEY_FRAGMENT extra instead.
        assertEquals(OpeningVipTabFragment.class, nextIntent("VIP tabs").getSerializableExtra("KEY_FRAGMENT"));
        chatRow(tab, "红娘小王").performClick();
        assertEquals(ConversationActivity.class.getName(), nextIntent("chat").getComponent().getClassName());
    }

    @Test
    public void announcementsOpenTheirTextAndClearTheCount() {
        View tab = tab(openMain("13800000003", R.id.tab_message));
        // text12 on the announcement row shows the newest notice's title once the list has loaded.
        waitFor("announcement row", () -> text(tab, R.id.text12).contains("实名认证上线"));
        assertEquals("2", text(tab, R.id.text14));
        FragmentActivity list = open(tab.findViewById(R.id.layout1));
        fragment(list, AnnouncementListFragment.class);
        // The list screen fills in asynchronously; this waits for another seeded notice before
        // tapping the one under test.
        waitFor("notices", () -> !withText(root(list), "春节活动通知").isEmpty());
        // rowOf climbs from the matched title to its list row, which owns the click handler.
        rowOf(withText(root(list), "平台公告：实名认证上线").get(0)).performClick();
        Activity detail = startNext("notice text");
        // The notice body is shown in a WebView loaded through loadDataWithBaseURL, which the
        // Robolectric shadow records, so the test reads the HTML it was given rather than rendered
        // text.
        WebView web = find(root(detail), WebView.class);
        waitFor("notice text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("为保障会员安全"));

        // Leaving the list returns to the message tab, which is expected to hide the count view
        // entirely, not show zero.
        list.onBackPressed();
        waitFor("count cleared", () -> tab.findViewById(R.id.text14).getVisibility() == View.GONE);
    }

    @Test
    public void webmasterChatSendsTextAndImageAndPollsNewMessages() {
        // Swapping the computation scheduler makes any periodic polling built on it fire only when
        // the test advances this clock, so the poll below is reached deterministically.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The webmaster (uid 1) writes to member 4 before login, so both the tab's webmaster row
        // and the chat history have a first message.
        backend().call("1", "Message/sendMessage", "cuid", "4", "content", "欢迎来到平台", "type", "1");
        MainActivity main = openMain("13800000004", R.id.tab_message);
        View webmaster = tab(main).findViewById(R.id.layout2);
        // layout2 is the webmaster row; it must become visible and show the latest message text
        // before being tapped.
        waitFor("webmaster row", () -> webmaster.getVisibility() == View.VISIBLE
                && !withText(webmaster, "欢迎来到平台").isEmpty());
        webmaster.performClick();
        SessionActivity chat = (SessionActivity) startNext("webmaster chat");
        waitFor("history", () -> !withText(root(chat), "欢迎来到平台").isEmpty());

        EditText edit = chat.findViewById(R.id.edit_text);
        // A whitespace-only message is sent first; the history count further down proves it never
        // reached the backend.
        edit.setText("   ");
        chat.findViewById(R.id.emotion_send).performClick();
        edit.setText("站长你好");
        chat.findViewById(R.id.emotion_send).performClick();
        // Sending is checked through the backend's history for member 4, not through the chat
        // view.
        waitFor("text sent", () -> backend().call("1", "Message/userList", "cuid", "4", "page", "1").contains("站长你好"));

        // The extension board is opened before the photograph entry exists, hence the wait before
        // tapping it.
        chat.findViewById(R.id.emotion_add).performClick();
        waitFor("function board", () -> chat.findViewById(R.id.chat_function_photograph) != null);
        chat.findViewById(R.id.chat_function_photograph).performClick();
        // The picker is started for a result; the shadow hands an image Uri back as RESULT_OK
        // data, as a gallery app would.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageFile()));
        // An entry with "type":2 in the history is the image message; text messages are stored as
        // type 1.
        waitFor("image sent", () -> backend().call("1", "Message/userList", "cuid", "4", "page", "1").contains("\"type\":2"));
        String history = backend().call("1", "Message/userList", "cuid", "4", "page", "1");
        // Splitting on the uid marker gives one more piece than there are matches; two messages
        // from member 4 give three pieces, and 3 - 1 = 2 shows the blank text was dropped.
        assertEquals("only the text and the image", 2, history.split("\"uid\":\"4\"").length - 1);

        backend().call("1", "Message/sendMessage", "cuid", "4", "content", "收到，欢迎反馈", "type", "1");
        // The reply only reaches the open chat through polling, so 30 seconds of virtual time on
        // the swapped scheduler must pass before it can appear.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor("new message", () -> !withText(root(chat), "收到，欢迎反馈").isEmpty());
    }

    @Test
    public void assistantNoticesOpenProfilePostAndGift() {
        // Member 4 likes member 8, comments on post 503 and sends a helper gift notice to 8,
        // giving the assistant one notice of each linked kind.
        backend().call("4", "Member/love", "cuid", "8", "type", "1");
        backend().call("4", "Circle/comment", "cid", "503", "content", "晚安，注意休息");
        backend().call("4", "Message/sendHelperMessage", "targetId", "8", "name", "玫瑰", "img", "", "price", "1", "title", "Gift");
        FragmentActivity notices = assistant(openMain("13800000008", R.id.tab_message));
        // Here the liker's real name is shown; userLoaded also waits for the member's own profile
        // before the links are tapped.
        waitFor("notices", () -> !withText(root(notices), "李强 喜欢了你").isEmpty() && userLoaded(notices));

        link(notices, "喜欢了你").performClick();
        Intent profile = nextIntent("profile");
        assertEquals(PersonalInfoFragment.class, profile.getSerializableExtra("KEY_FRAGMENT"));
        // The like link opens the liker's profile, so its id extra is the sender, uid 4.
        assertEquals("4", profile.getStringExtra("KEY_ID"));
        link(notices, "评论了你").performClick();
        Intent post = nextIntent("post");
        assertEquals(CircleDetailFragment.class, post.getSerializableExtra("KEY_FRAGMENT"));
        // The comment link opens the commented post by its id, 503, not the commenter's profile.
        assertEquals("503", post.getStringExtra("KEY_ID"));
        link(notices, "送了你一份玫瑰").performClick();
        // The gift link opens no screen; it shows a dialog naming the gift.
        assertFalse(withText(dialog(notices), "玫瑰").isEmpty());
    }

    @Test
    public void assistantHidesNamesAndLocksLinksForNonVip() {
        backend().call("8", "Member/love", "cuid", "3", "type", "1");
        // A platform notice is written straight into the backend's helper data for member 3,
        // beside the like from member 8.
        backend().add("helper", "{\"to\":\"3\",\"type\":1,\"title\":\"资料审核通过\",\"content\":\"你的资料已通过审核\"}");
        FragmentActivity notices = assistant(openMain("13800000003", R.id.tab_message));
        // For this non-VIP member the liker is shown as 有人 and the real name appears nowhere on
        // the screen.
        waitFor("notices", () -> !withText(root(notices), "有人 喜欢了你").isEmpty() && userLoaded(notices));
        assertTrue(withText(root(notices), "赵丽").isEmpty());
        View platform = rowOf(withText(root(notices), "资料审核通过").get(0));
        // Platform notices hide their text4 detail link, since they point to no profile or post.
        assertEquals(View.GONE, platform.findViewById(R.id.text4).getVisibility());
        link(notices, "喜欢了你").performClick();
        // The like link still exists but leads to the VIP purchase tabs instead of the profile.
        assertEquals(OpeningVipTabFragment.class, nextIntent("VIP tabs").getSerializableExtra("KEY_FRAGMENT"));
    }

    /** A gift sent from the chat's gift plugin; it arrives as an RCGiftMessage. */
    @Test
    public void giftFromChatCostsCoinsReachesTheReceiverAndShowsMyGifts() {
        MainActivity main = openMain("13800000010", R.id.tab_message);
        ConversationActivity chat = chatFromTab(main, "4", "李强");
        FragmentActivity gifts = giftScreen(chat);
        // The gift list and the love-coin balance load separately; both are waited for before
        // choosing.
        waitFor("gifts and balance", () -> !withText(root(gifts), "巧克力").isEmpty() && "300".equals(text(root(gifts), R.id.tvLoveb)));

        rowOf(withText(root(gifts), "巧克力").get(0)).performClick();
        gifts.findViewById(R.id.button1).performClick();
        // Choosing and tapping send only opens a confirmation dialog; the gift goes out after its
        // confirm button.
        withText(dialog(gifts), "立即赠送").get(0).performClick();
        waitFor("gift screen done", gifts::isFinishing);
        // giveBack returns from the finished gift screen to the chat, which must then show the
        // gift line.
        giveBack(chat, gifts);
        waitFor("gift in chat", () -> !withText(root(chat), "送出礼物：巧克力").isEmpty());

        List<Message> sent = RongIMClient.getInstance().getSentMessages();
        // The last message the test RongIM client recorded as sent is the gift itself, addressed
        // to member 4.
        Message last = sent.get(sent.size() - 1);
        assertEquals("4", last.getTargetId());
        assertEquals("巧克力", ((RCGiftMessage) last.getContent()).getName());
        assertTrue(backend().call("4", "Message/myGift").contains("巧克力"));
        // The balance drops from 300 to 295, so sending this gift cost 5 coins.
        assertTrue(backend().call("10", "User/getRealTimeData").contains("\"loveb\":\"295\""));

        FragmentActivity again = giftScreen(chat);
        // The gift screen links to the member's own received gifts, a separate MyGiftFragment
        // screen.
        FragmentActivity mine = open(withText(root(again), "我收到的礼物").get(0));
        fragment(mine, MyGiftFragment.class);
        waitFor("received gift", () -> !withText(root(mine), "玫瑰").isEmpty());
    }

    @Test
    public void giftNeedsASelectionAndEnoughCoins() {
        MainActivity main = openMain("13800000009", R.id.tab_message);
        FragmentActivity gifts = giftScreen(chatFromTab(main, "4", "李强"));
        // The view model is fetched from the gift activity with the same key, so the test reads
        // the very instance whose price must load before send is tapped.
        CommonViewModel common = ViewModelProviders.of(gifts).get(CommonViewModel.class.getName(), CommonViewModel.class);
        waitFor("gifts, balance and prices", () -> !withText(root(gifts), "玫瑰").isEmpty() && "0".equals(text(root(gifts), R.id.tvLoveb))
                && common.price.getValue() != null);
        gifts.findViewById(R.id.button1).performClick();
        // With nothing selected the send button only toasts; the toast is read at once because no
        // request is made.
        assertEquals("请选择礼物", lastToast());

        rowOf(withText(root(gifts), "玫瑰").get(0)).performClick();
        gifts.findViewById(R.id.button1).performClick();
        View dialog = dialog(gifts);
        // A zero balance cannot pay for any gift, so the confirmation dialog becomes the
        // insufficient-coins dialog.
        assertFalse(withText(dialog, "LOVE币不足").isEmpty());
        withText(dialog, "前往充值").get(0).performClick();
        assertEquals(LoveCoinFragment.class, nextIntent("recharge").getSerializableExtra("KEY_FRAGMENT"));
        // Nothing is recorded for the receiver when the sender could not pay.
        assertFalse(backend().call("4", "Message/myGift").contains("玫瑰"));
    }

    // ---------------------------------------------------------------- helpers (also used by ChatJobTest)

    static View tab(MainActivity main) {
        // The message tab is the view of MainActivity's MConversationListFragment.
        return fragment(main, MConversationListFragment.class).getView();
    }

    /** The assistant's notices, opened from the message tab. */
    static FragmentActivity assistant(MainActivity main) {
        // layout3 is the assistant row; open taps it and returns the activity that starts.
        return open(tab(main).findViewById(R.id.layout3));
    }

    /** The "查看详情" link of the assistant notice with this text. */
    static View link(Activity notices, String text) {
        // Takes the first view carrying the notice text, so the text must be unique among the
        // notices shown.
        return rowOf(withText(root(notices), text).get(0)).findViewById(R.id.text4);
    }

    static void incoming(String from, String text) {
        // The sender id is also used as the target id, so the simulated message lands in that
        // member's private conversation.
        RongIMClient.getInstance().simulateIncomingMessage(Conversation.ConversationType.PRIVATE, from, from, TextMessage.obtain(text));
    }

    /** A chat row of the message tab whose title is this name, or null. */
    static View chatRow(View tab, String name) {
        // withText can also match a row's last message text, so only the conversation title with
        // exactly this text counts.
        for (TextView title : withText(tab, name)) {
            if (title.getId() == R.id.rc_conversation_title && name.contentEquals(title.getText())) {
                // The click handler sits on the row's rc_item_conversation container, not on the
                // title.
                return rowOf(title).findViewById(R.id.rc_item_conversation);
            }
        }
        // Null lets callers poll this inside waitFor until the row has rendered.
        return null;
    }

    /** The member writes first; the chat opens from its row on the message tab. */
    static ConversationActivity chatFromTab(MainActivity main, String uid, String name) {
        incoming(uid, "你好");
        // The tab view is looked up again on each poll, since the row only exists once the
        // conversation list refreshes.
        waitFor("chat row of " + name, () -> chatRow(tab(main), name) != null);
        chatRow(tab(main), name).performClick();
        return (ConversationActivity) startNext("chat with " + name);
    }

    /** The unread badge of the message tab. */
    static BadgeView badge(MainActivity main) {
        // Relies on the badge being the second child of the tab button's parent.
        return (BadgeView) ((ViewGroup) main.findViewById(R.id.tab_message).getParent()).getChildAt(1);
    }

    static void plugin(Activity chat, String title) {
        // The plugin board is built after the toggle is tapped, so its GridView children are
        // waited for before searching.
        chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        GridView board = chat.findViewById(io.rong.imkit.R.id.rc_ext_plugin_board);
        waitFor("plugin board", () -> board.getChildCount() > 0);
        for (int i = 0; i < board.getChildCount(); i++) {
            if (!withText(board.getChildAt(i), title).isEmpty()) {
                // performItemClick goes through the GridView's item listener with the row as view
                // and i as both position and id, the way a tap on that entry would.
                board.performItemClick(board.getChildAt(i), i, i);
                return;
            }
        }
        // Failing loudly here keeps a missing plugin from showing up later as a wait timeout.
        throw new AssertionError("no plugin " + title);
    }

    static FragmentActivity giftScreen(Activity chat) {
        plugin(chat, "礼物");
        return (FragmentActivity) startNext("gift screen");
    }

    static <V extends View> V find(View view, Class<V> cls) {
        // The root itself is checked first, so a matching root is returned without searching its
        // children.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        // The loop condition also checks that the view is a ViewGroup, so a plain view ends the
        // search with null; children are searched depth-first and the first match in tree order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
