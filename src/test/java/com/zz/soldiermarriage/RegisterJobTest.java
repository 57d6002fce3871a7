/*
 * Drives one complete sign-up through the UI and then checks the result both in the app and on the
 * server. The test clicks from the launch screen into a chain of profile steps, spins two wheel
 * pickers, taps list options by their text and fills the account form, first with a wrong code and
 * then with the sent one. Each step screen is kept in a list so the end of the test can check that
 * all of them were closed. The helpers step, tap, scrollLists and spin each turn a screen change,
 * an option click or a wheel drag into a single call.
 */
package com.zz.soldiermarriage;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.FragmentParentActivity;
import com.google.gson.JsonObject;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.ui.LaunchActivity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.regist.CreateAccountFragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep2Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep3Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep4Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep5Activity;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep6Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep7Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep8Fragment;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep9Fragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Register from the launch screen's "立即注册" through every profile step to the main screen.
 */
public class RegisterJobTest extends AppTestCase {

    /**
     * The calls must follow the order in which the app starts its screens, because each step call
     * takes the next started screen and asserts which fragment it hosts; a reordered call fails at
     * the first mismatch.
     */
    @Test
    public void registerThroughAllStepsOpensMain() {
        LaunchActivity launch = openLaunch();
        // button1 starts the first profile step from the launch screen.
        launch.findViewById(R.id.button1).performClick();
        // Every step screen is added here so the final loop can assert that each one is finishing.
        List<Activity> steps = new ArrayList<>();

        tap(step(steps, PerfectInfoStep2Fragment.class), "女");
        Activity work = step(steps, PerfectInfoStep3Fragment.class);
        spin(work, R.id.options1, 18);              // 广东省
        spin(work, R.id.options2, 1);               // 深圳市
        // The finish click confirms the spun rows and moves on to the next step.
        work.findViewById(R.id.finish).performClick();
        Activity home = step(steps, PerfectInfoStep4Fragment.class);
        spin(home, R.id.options1, 22);              // 云南省
        spin(home, R.id.options2, 2);               // 玉溪市
        home.findViewById(R.id.finish).performClick();

        // The birthday step is a plain activity rather than a FragmentParentActivity, so it is
        // taken with startNext and added to the list by hand instead of through step.
        Activity birthday = startNext("birthday step");
        assertTrue(birthday instanceof PerfectInfoStep5Activity);
        steps.add(birthday);
        // Year, month and day are picked in that order, and the month button reading 3月 proves the
        // month tap took effect before the day is chosen.
        tap(birthday, "1995");
        tap(birthday, "3");
        assertEquals("3月", ((TextView) birthday.findViewById(R.id.monthBtn)).getText().toString());
        tap(birthday, "7");

        tap(step(steps, PerfectInfoStep6Fragment.class), "172");
        tap(step(steps, PerfectInfoStep7Fragment.class), "大学本科");
        tap(step(steps, PerfectInfoStep8Fragment.class), "离异无子女");
        tap(step(steps, PerfectInfoStep9Fragment.class), "6K-8K/月");
        Activity account = step(steps, CreateAccountFragment.class);

        String phone = "13900000021";
        type(account, R.id.edit_phone, phone);
        // The code is requested for this phone from the account screen and kept for the second
        // login attempt.
        String code = sendCode(root(account), phone);
        type(account, R.id.edit_pwd, "abc12345");
        type(account, R.id.edit_nickname, "小红");
        // a wrong code is refused by the server and nothing is stored
        type(account, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        account.findViewById(R.id.btn_login).performClick();
        waitFor("wrong code refused", () -> toastShown("验证码错误或已过期"));
        // The authorization still reading 0 shows that the refused attempt left no login behind.
        assertEquals("0", authorization());

        type(account, R.id.edit_code, code);
        account.findViewById(R.id.btn_login).performClick();
        // With the sent code, the same click leads straight to MainActivity.
        assertTrue(startNext("main screen") instanceof MainActivity);

        assertEquals("小红", Global.getUser().nickname);
        // The profile is read back from the server under the new authorization, so the check does
        // not rest on the app's own state.
        JsonObject me = data(authorization(), "User/getRealTimeData");
        String[] expected = {"phone", phone, "sex", "2", "area1", "广东", "area2", "深圳", "area3", "云南", "area4", "玉溪",
                "birthday", "1995-3-7", "heigh", "172", "edu", "4", "love", "3", "pay", "5", "nickname", "小红"};
        // expected holds pairs: even indexes are field names and odd indexes are the wanted
        // values, so the loop steps by 2 and uses the name as the failure message. For example, i
        // = 2 compares me's sex field with 2.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], me.get(expected[i]).getAsString());
        }
        // the new password logs in
        assertTrue(canLogin(phone, "abc12345"));
        // RegistSuccessEvent closed every step and the launch screen
        assertTrue(launch.isFinishing());
        for (Activity step : steps) {
            // The class name is the message, so a failure names the step that was left open.
            assertTrue(step.getLocalClassName(), step.isFinishing());
        }
    }

    /** The next started screen: a FragmentParentActivity hosting the given step. */
    private static Activity step(List<Activity> steps, Class<? extends Fragment> fragment) {
        // Takes the next started screen, asserts that it is a FragmentParentActivity hosting the
        // given fragment class, and records it for the final finishing check; the fragment's
        // simple name labels the wait.
        Activity next = startNext(fragment.getSimpleName());
        assertTrue(next instanceof FragmentParentActivity);
        fragment((FragmentParentActivity) next, fragment);
        steps.add(next);
        return next;
    }

    /** Clicks the shown option whose text is exactly this (scrolling its list down if needed). */
    private static void tap(Activity activity, String text) {
        // Each of up to 10 rounds settles, looks and then scrolls, so an option more than ten
        // half-list scrolls down ends in fail.
        for (int round = 0; round < 10; round++) {
            settle(100);
            for (TextView view : withText(root(activity), text)) {
                // Only an exact text match counts, so a view reading 1720 cannot stand in for 172.
                if (view.getText().toString().equals(text)) {
                    tap(root(activity), text);
                    return;
                }
            }
            // When nothing matched, every shown list moves down by half its height before the next
            // round.
            scrollLists(root(activity));
        }
        fail("no option " + text);
    }

    private static void scrollLists(View view) {
        // Only visible RecyclerViews are scrolled. Any other ViewGroup is searched recursively, so
        // nested lists are reached too, but a RecyclerView's own children are not visited.
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Drags the picker's wheel up by the given number of rows, as a finger would. */
    private static void spin(Activity activity, int wheelId, int rows) {
        settle(100);
        // The row height is read from WheelView's private mItemHeight by reflection so the drag
        // covers a whole number of rows; a missing field fails the test as an AssertionError.
        WheelView wheel = activity.findViewById(wheelId);
        float rowHeight;
        try {
            java.lang.reflect.Field f = WheelView.class.getDeclaredField("mItemHeight");
            f.setAccessible(true);
            rowHeight = f.getFloat(wheel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The finger starts at the wheel's centre and moves up by rows times the row height; for
        // example, 18 rows of 40 px is a 720 px drag.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and are 50 ms apart, so the wheel receives them
        // as one gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - rows * rowHeight, 0));
    }
}
