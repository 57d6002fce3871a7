package com.zz.soldiermarriage.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseActivity;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.AppTestCase;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.mine.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the mine-tab job tests: the main screen on its 5th tab, rows and dialogs of the mine
 * screens, the gallery answering a pick with an image file.
 */
abstract class MineTestCase extends AppTestCase {

    protected ActivityController<MainActivity> main;

    /** Logs in, starts MainActivity, switches to the mine tab and waits for the summary. */
    protected MineFragment openMine(String phone, String nickname) {
        login(phone, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.tab_group)).check(R.id.tab_mine);
        MineFragment mine = fragment(main.get(), MineFragment.class);
        waitFor("summary of " + nickname, () -> !withText(mine.getView(), nickname + "|").isEmpty());
        return mine;
    }

    /** Clicks the view and shows the activity the app starts for it. */
    protected static ActivityController<? extends Activity> openController(View view) {
        view.performClick();
        Intent[] next = new Intent[1];
        waitFor("screen opened by " + view, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity open(View view) {
        return openController(view).get();
    }

    /** Clicks the row showing the label, or its edit button (text3). */
    protected static void clickRow(View root, String label) {
        View v = null;
        for (TextView t : withText(root, label)) {
            v = label.contentEquals(t.getText()) ? t : v;
        }
        assertNotNull("row " + label, v);
        while (!v.hasOnClickListeners() && v != root) {
            v = (View) v.getParent();
            View edit = v.findViewById(R.id.text3);
            v = edit != null && edit.hasOnClickListeners() ? edit : v;
        }
        v.performClick();
        settle(100);
    }

    /** The toolbar's right text button. */
    protected static void toolbarRight(Activity activity) {
        ((BaseActivity) activity).getToolbar().getMenu().performIdentifierAction(0, 0);
        settle(100);
    }

    protected static DialogFragment dialogFragment(FragmentActivity activity, String tag) {
        waitFor("dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Turns the wheel of the shown list dialog to the index and confirms. */
    protected static void choose(FragmentActivity activity, int wheel, int index) {
        DialogFragment list = dialogFragment(activity, "TDialog");
        ((WheelView) list.getView().findViewById(wheel)).setCurrentItem(index);
        list.getView().findViewById(R.id.btn_ok).performClick();
        settle(100);
    }

    protected static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Chooses "从相册选择" in the photo dialog and answers the gallery request (started by the
     * activity or one of its fragments) with a copy of a seed picture.
     */
    protected static void pickImage(Activity activity) {
        alert().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("gallery not started", request);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try {
            Files.copy(new File("stubs/server/backend/img/photo.png").toPath(), image.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle(100);
    }

    protected static void waitProgressGone(Activity activity) {
        waitFor("progress gone", () -> {
            View loading = activity.findViewById(com.biz.http.R.id.loading_view);
            return loading == null || !loading.isShown();
        });
    }

    /** Asks the stand-in backend as the user; the JSON envelope. */
    protected static String server(String uid, String path, String... kv) {
        return backend().call(uid, path, kv);
    }
}
