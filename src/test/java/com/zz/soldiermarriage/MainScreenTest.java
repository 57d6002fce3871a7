/*
 * Starts MainActivity after a login and checks each tab's fragment and data, the requests sent at
 * start-up, the update offer, and the effects of a push broadcast and a connectivity broadcast.
 * tab() clicks a tab, waits for one of the expected texts and then checks that no other fragment
 * is visible. updateDialog finds the update offer among the DialogFragments, and sentOnce reads
 * the backend's recorded requests for one path. Each test logs in before starting MainActivity,
 * and the checks on user ids depend on that order.
 */
package com.zz.soldiermarriage;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.circle.CircleFragment;
import com.zz.soldiermarriage.ui.conversation.MConversationListFragment;
import com.zz.soldiermarriage.ui.mine.MineFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendFragment;
import com.zz.soldiermarriage.ui.vip.VipTabFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Land on MainActivity after login and switch its tabs; the session upkeep of its start (IM, device
 * record, lock, version, personal data, sensitive words and safety tips), the update offer, and
 * what reaches the main screen from outside (push click, network change).
 */
public class MainScreenTest extends AppTestCase {

    @Test
    public void loginThenEachTabShowsItsData() {
        // User 3 follows user 7 before logging in, so the 圈子 tab's follow feed has a post to show.
        backend().call("3", "Member/focus", "cuid", "7", "type", "1");
        login("13800000003", "123456");
        MainActivity main = start(MainActivity.class);

        // 推荐: members of the opposite sex from Recommend/userList
        RecyclerView list = fragment(main, RecommendFragment.class).getView().findViewById(com.sinata.hyy.R.id.list);
        // The list fills only after the request answers, so the test waits for adapter data before
        // using it.
        waitFor("recommended members", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        list.scrollToPosition(1);
        // All five names are accepted because the list order is not fixed.
        tab(main, com.sinata.hyy.R.id.tab_recommend, RecommendFragment.class, WOMEN);
        tab(main, com.sinata.hyy.R.id.tab_vip, VipTabFragment.class, "周静 | 10号");
        // 圈子 opens on 关注: the post of the followed member
        tab(main, com.sinata.hyy.R.id.tab_circle, CircleFragment.class, "周末去爬山，风景真好！");
        tab(main, com.sinata.hyy.R.id.tab_message, MConversationListFragment.class, "平台公告：实名认证上线");
        tab(main, com.sinata.hyy.R.id.tab_mine, MineFragment.class, "张卫国|");
        // coming back to the main screen (MainResumeEvent) reloads the shown 我的 tab
        backend().call("3", "Me/savePersonalData", "nickname", "老张");
        comeBack(main);
        waitFor("new nickname", () -> !withText(fragment(main, MineFragment.class).getView(), "老张|").isEmpty());
        // back to a tab shown before: its data is still there
        tab(main, com.sinata.hyy.R.id.tab_vip, VipTabFragment.class, "周静 | 10号");
        // the seed's version is the installed one: no update offered
        assertNull(updateDialog(main));
    }

    /** The seed's members a man is recommended (the list is shuffled). */
    private static final String[] WOMEN = {"红娘小王", "刘芳", "赵丽", "孙悦", "周静"};

    /** Clicks the tab and waits until its fragment alone is shown, with one of the given texts. */
    private static void tab(MainActivity main, int tabId, Class<? extends Fragment> cls, String... texts) {
        // The first text doubles as the wait's label, and a match on any of the texts ends the
        // wait.
        main.findViewById(tabId).performClick();
        Fragment shown = fragment(main, cls);
        waitFor(texts[0] + " in " + cls.getSimpleName(), () -> {
            for (String text : texts) {
                if (!withText(shown.getView(), text).isEmpty()) {
                    return true;
                }
            }
            return false;
        });
        // Every fragment in the manager must be visible exactly when it is the clicked tab's
        // fragment. Its class name is the failure message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), f == shown, f.isVisible());
        }
    }

    private static View updateDialog(MainActivity main) {
        // Returns the first DialogFragment whose view contains "发现新版本", or null. Fragments with no
        // view yet are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && !withText(f.getView(), "发现新版本").isEmpty()) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void startUpkeepRunsOnceAndOffersNewerVersion() {
        // Adds a version record newer than the seed's installed one, so an update offer is
        // expected this time.
        backend().add("version", "{\"versionCode\":107,\"versionName\":\"1.0.7\",\"content\":\"修复已知问题\",\"url\":\"{root}seed/ad.png\"}");
        // Manufacturer and model are set before login and start, so the device record sent at
        // start-up carries them.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI8");
        login("13800000008", "123456");
        MainActivity main = start(MainActivity.class);

        waitFor("update offer", () -> updateDialog(main) != null);
        View dialog = updateDialog(main);
        assertEquals(1, withText(dialog, "发现新版本 1.0.7").size());
        assertEquals(1, withText(dialog, "修复已知问题").size());
        waitFor("safety tips", () -> Global.getSecurityTipsEntity() != null);
        // The IM client is connected as the logged-in user 8.
        assertEquals("8", RongIMClient.getInstance().getCurrentUserId());

        // sentOnce requires exactly one request per path, which is the "runs once" of the test
        // name. New/getSafety is only required to have been sent.
        Map<String, String> device = sentOnce("Member/information");
        assertEquals("phone", device.get("type"));
        assertEquals("Android", device.get("system"));
        assertEquals("Xiaomi", device.get("brand"));
        assertEquals("MI8", device.get("model"));
        assertEquals(Build.VERSION.RELEASE, device.get("version"));
        sentOnce("User/checkLock");
        // The expected type values are the ones the screen sends for these two requests.
        assertEquals("2", sentOnce("Circle/getAppVersion").get("type"));
        assertEquals("1", sentOnce("Me/getPersonalData").get("type"));
        assertFalse(backend().requests("New/getSafety").isEmpty());

        // text4 in the update dialog leads to a VIEW intent typed as an Android package archive.
        dialog.findViewById(com.sinata.hyy.R.id.text4).performClick();
        Intent install = nextIntent("installer");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After settling, no second activity has started, so the click opened the installer only
        // once.
        settle(300);
        assertNull("installer opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The request was sent once, by the logged-in user; its fields. */
    private static Map<String, String> sentOnce(String path) {
        // Fails with the path as the message unless exactly one request was recorded.
        List<Map<String, String>> sent = backend().requests(path);
        assertEquals(path, 1, sent.size());
        // The userId "8" check ties this helper to a login as 13800000008.
        assertEquals(path, "8", sent.get(0).get("userId"));
        return sent.get(0);
    }

    @Test
    public void networkChangeReconnectsImAndPushClickOpensMain() {
        login("13800000007", "123456");
        MainActivity main = start(MainActivity.class);
        // The message is simulated only after the connection as user 7 is seen.
        waitFor("IM connected", () -> "7".equals(RongIMClient.getInstance().getCurrentUserId()));
        // an IM message arrives: its unread count shows on the message tab
        RongIMClient.getInstance().simulateIncomingMessage(Conversation.ConversationType.PRIVATE, "3", "3", TextMessage.obtain("你好"));
        // The unread count of one comes from the single simulated message. MessageJobsTest.badge
        // reads the tab's badge.
        waitFor("unread badge", () -> MessageJobsTest.badge(main).getBadgeNumber() == 1);

        // Logging out first lets the connectivity broadcast show, through the user id returning to
        // "7", that a network change reconnects IM.
        RongIMClient.getInstance().logout();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("IM reconnected", () -> "7".equals(RongIMClient.getInstance().getCurrentUserId()));

        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId("3");
        message.setSenderName("张卫国");
        // The package is set so the broadcast reaches this app's own receiver.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Sending the notification's content intent stands in for a tap. CanceledException becomes
        // an AssertionError so the test method needs no throws clause.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        try {
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        assertTrue(startNext("main page from the push") instanceof MainActivity);
    }
}
