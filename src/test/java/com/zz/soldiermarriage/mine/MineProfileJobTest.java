/*
 * Robolectric tests for the mine summary and the profile editor. The summary test opens as
 * 13800000003 and changes data through backend calls: user 7 opens user 3's detail, and an album
 * photo is uploaded for user 3. It then expects the summary to show both after coming back. The
 * other tests go through myInfo as user 5 and drive the nickname, height, criteria, avatar and
 * monologue edits. They read the stored profile through me(), and check that bad input and locked
 * rows are refused with a toast.
 */
package com.zz.soldiermarriage.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.biz.widget.badgeview.BadgeView;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.MineTestCase;
import com.zz.soldiermarriage.ui.mine.CriteriaFragment;
import com.zz.soldiermarriage.ui.mine.SimpleInfoFragment;
import com.zz.soldiermarriage.ui.mine.myinfo.MyInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the mine tab: my summary, editing my profile and criteria, my inner monologue.
 */
public class MineProfileJobTest extends MineTestCase {

    @Test
    public void summaryShowsMyDataAndReloadsOnResume() {
        View mine = openMine("13800000003").getView();
        assertEquals("张卫国", String.valueOf(main.getToolbar().getTitle()));
        assertFalse(withText(mine, "我的认证(未完成)").isEmpty());
        // two album photos, then the upload slot
        assertEquals(View.VISIBLE, mine.findViewById(R.id.image3).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.image4).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.image5).getVisibility());
        // No visits are counted before user 7's call below.
        assertEquals(0, badge(mine, R.id.seeMe));

        // User 7 opening user 3's detail is what must raise the seeMe badge from 0 to 1.
        backend().call("7", "Recommend/userDetail", "cuid", "3");
        backend().call("3", "Me/albumUpload", "url_min", backend().rootUrl() + "seed/photo.png");
        // Coming back resumes main, which is when the summary is expected to reload both changes.
        comeBack(main);
        waitFor("reload on resume", () -> badge(mine, R.id.seeMe) == 1);
        waitFor("third photo", () -> mine.findViewById(R.id.image5).getVisibility() == View.VISIBLE);
    }

    @Test
    public void editNicknameAvatarHeightAndCriteria() {
        FragmentActivity info = myInfo();
        info.findViewById(R.id.layout1).performClick();
        nickname("小王").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("nickname saved", () -> me().contains("\"nickname\":\"小王\""));
        // The new nickname is stored at once, and the toast says it awaits review.
        assertEquals("修改成功，请耐心等待审核", lastToast());

        clickRow(fragment(info, SimpleInfoFragment.class).getView(), "身高");
        // Entry 22 of the height picker is stored as heigh 172.
        choose(info, 22);
        waitFor("height saved", () -> me().contains("\"heigh\":172"));

        clickRow(fragment(info, CriteriaFragment.class).getView(), "身高");
        View range = dialog(info);
        ((WheelView) range.findViewById(R.id.wheelview1)).setCurrentItem(10);
        ((WheelView) range.findViewById(R.id.wheelview2)).setCurrentItem(20);
        range.findViewById(R.id.btn_ok).performClick();
        // Wheel positions 10 and 20 are stored as the strings "160" and "170", unlike heigh, which
        // is stored as a number.
        waitFor("criteria saved", () -> me().contains("\"heigh1\":\"160\",\"heigh2\":\"170\""));

        info.findViewById(R.id.layout2).performClick();
        pickImage(info, imageFile());
        waitFor("avatar uploaded", () -> me().matches(".*\"photo_s\":\"http://127.0.0.1:\\d+/[^\"]+/image/.*"));
        // the summary reloads on ModifyInfoEvent
        waitFor("summary reloaded", () -> !withText(mine.getView(), "小王|").isEmpty());
    }

    @Test
    public void profileChecksRefuseBadInputAndLockedRows() {
        FragmentActivity info = myInfo();
        info.findViewById(R.id.layout1).performClick();
        AlertDialog dialog = nickname("ab1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        // "ab1234" is made only of letters and digits and is refused.
        assertEquals("抱歉，昵称格式不合格，不能使用太多数字或字母", lastToast());
        assertTrue(dialog.isShowing());
        assertTrue(me().contains("\"nickname\":\"王磊\""));
        // The refusal leaves the dialog open and the stored nickname is still 王磊, so it is closed
        // by hand.
        dialog.dismiss();

        View simple = fragment(info, SimpleInfoFragment.class).getView();
        clickRow(simple, "学历");
        // The education row is locked once the education is verified, and only a toast appears.
        assertEquals("学历已认证，无法修改！", lastToast());
        clickRow(simple, "性别");
        // The gender row cannot be edited here; it answers with the contact message from
        // resources.
        assertEquals(info.getString(R.string.text_contact_hongniang), lastToast());
    }

    @Test
    public void writeInnerMonologue() {
        Activity monologue = open(myInfo().findViewById(R.id.innerMonologue));
        EditText edit = monologue.findViewById(R.id.edit1);
        waitFor("monologue loaded", () -> "新兵一枚。".equals(edit.getText().toString()));
        edit.setText("");
        toolbarRight(monologue);
        // An empty monologue is refused with a toast, and the screen stays open.
        assertEquals("请输入内心独白", lastToast());

        edit.setText("热爱生活，踏实上进。");
        toolbarRight(monologue);
        waitFor("monologue saved", () -> me().contains("\"aboutus\":\"热爱生活，踏实上进。\""));
        waitFor("screen closed", monologue::isFinishing);
    }

    /** Mine → my profile, as user 5 (王磊, data not locked). */
    private FragmentActivity myInfo() {
        openMine("13800000005");
        FragmentActivity info = open(R.id.user_layout);
        MyInfoFragment myInfo = fragment(info, MyInfoFragment.class);
        // Waiting for the name ensures MyInfoFragment has loaded the profile before rows are
        // clicked.
        waitFor("my info", () -> !withText(myInfo.getView(), "王磊").isEmpty());
        return info;
    }

    private static String me() {
        // User 5's stored profile as raw JSON text; the tests match substrings in it.
        return backend().call("5", "Me/getPersonalData");
    }

    private static AlertDialog nickname(String text) {
        // Takes the most recently shown dialog, so it must be called right after the tap that
        // opens the nickname dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        return dialog;
    }

    private static int badge(View root, int id) {
        // The BadgeView is taken as the second child of the parent of the view with that id, and
        // its count is returned.
        return ((BadgeView) ((ViewGroup) root.findViewById(id).getParent()).getChildAt(1)).getBadgeNumber();
    }
}
