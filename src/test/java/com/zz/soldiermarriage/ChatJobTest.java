/*
 * Runs one chat between two seed users end to end. A like sent as user 4 puts a notice in user
 * 10's message assistant; its link opens his profile and from there the chat. She sends a typed
 * message and a stock phrase, checked against the IM client's sent messages and her conversation
 * row. Logging in as user 4 shows the chat with two unread and a badge of 2, both cleared once he
 * opens it. His reply then shows on her row as one unread.
 */
package com.zz.soldiermarriage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Constants;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.conversation.ConversationActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.zz.soldiermarriage.MessageJobsTest.assistant;
import static com.zz.soldiermarriage.MessageJobsTest.badge;
import static com.zz.soldiermarriage.MessageJobsTest.chatRow;
import static com.zz.soldiermarriage.MessageJobsTest.link;
import static com.zz.soldiermarriage.MessageJobsTest.plugin;
import static com.zz.soldiermarriage.MessageJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Chat with a member through RongCloud IM: she writes from his profile, he finds it unread at his
 * next login, reads and replies (the gift from the chat is in MessageJobsTest).
 */
public class ChatJobTest extends AppTestCase {

    @Test
    public void chatFromProfileReachesTheMemberWhoReadsAndReplies() {
        // Called as user 4 with cuid 10 and type 1, this creates the notice before she logs in, so
        // it is there on first load.
        backend().call("4", "Member/love", "cuid", "10", "type", "1");
        MainActivity main = openMain("13800000010", R.id.tab_message);
        FragmentActivity notices = assistant(main);
        // Waits for both the notice text and the screen's loaded user before clicking.
        waitFor("notice", () -> !withText(root(notices), "李强 喜欢了你").isEmpty() && userLoaded(notices));
        FragmentActivity profile = open(link(notices, "喜欢了你"));
        waitFor("send button", () -> !withText(root(profile), "发消息").isEmpty() && userLoaded(profile));
        ConversationActivity chat = (ConversationActivity) open(withText(root(profile), "发消息").get(0));
        assertFalse(withText(root(chat), "李强").isEmpty());

        // The input field and send toggle are taken from the IM kit's own resource ids.
        EditText edit = chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        edit.setText("你好，李强");
        chat.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        // The expected phrase is the first entry of the app's stock list, so the test follows
        // whatever that list holds.
        String phrase = Constants.getMessageList().get(0);
        plugin(chat, "常用短语");
        // rowOf climbs from the phrase's text to its list row in the dialog, which takes the
        // click.
        rowOf(withText(dialog(chat), phrase).get(0)).performClick();
        waitFor("both in the chat", () -> !withText(root(chat), "你好，李强").isEmpty() && !withText(root(chat), phrase).isEmpty());

        List<String> sent = new ArrayList<>();
        // Each sent message becomes "target:text", so one assertion checks the order, the
        // recipient and the content.
        for (Message m : RongIMClient.getInstance().getSentMessages()) {
            sent.add(m.getTargetId() + ":" + ((TextMessage) m.getContent()).getContent());
        }
        assertEquals(Arrays.asList("4:你好，李强", "4:" + phrase), sent);
        waitFor("chat row", () -> chatRow(tab(main), "李强") != null);
        // Her conversation row shows the latest message, the phrase.
        assertEquals(phrase, text(rowOf(chatRow(tab(main), "李强")), R.id.rc_conversation_content));

        // 李强 logs in: her conversation waits for him, unread, counted on the message tab
        MainActivity his = openMain("13800000004", R.id.tab_message);
        waitFor("her conversation", () -> chatRow(tab(his), "周静") != null);
        View row = rowOf(chatRow(tab(his), "周静"));
        assertEquals(phrase, text(row, R.id.rc_conversation_content));
        // Two unread: the typed message and the phrase.
        assertEquals("2", text(row, R.id.tv_unread));
        waitFor("badge", () -> badge(his).getBadgeNumber() == 2);
        chatRow(tab(his), "周静").performClick();
        ConversationActivity reply = (ConversationActivity) startNext("chat with 周静");
        waitFor("her messages", () -> !withText(root(reply), "你好，李强").isEmpty() && !withText(root(reply), phrase).isEmpty());
        // Opening the chat marks it read: the row's unread count is hidden and the badge drops to
        // 0.
        waitFor("read", () -> chatRow(tab(his), "周静").findViewById(R.id.tv_unread).getVisibility() == View.GONE
                && badge(his).getBadgeNumber() == 0);

        EditText answer = reply.findViewById(io.rong.imkit.R.id.rc_edit_text);
        answer.setText("你好，周静");
        reply.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        waitFor("reply in the chat", () -> !withText(root(reply), "你好，周静").isEmpty());

        // back to her: the reply waits, unread
        MainActivity hers = openMain("13800000010", R.id.tab_message);
        waitFor("reply on her row", () -> chatRow(tab(hers), "李强") != null
                && "你好，周静".equals(text(rowOf(chatRow(tab(hers), "李强")), R.id.rc_conversation_content)));
        // One unread, since only the reply has arrived after she last read.
        assertEquals("1", text(rowOf(chatRow(tab(hers), "李强")), R.id.tv_unread));
    }
}
