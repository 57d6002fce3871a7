package com.zz.soldiermarriage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.biz.base.FragmentAdapter;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.mine.MineFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

/**
 * Steps shared by the mine-tab job tests: log in, open MainActivity's 5th tab, open its screens,
 * find list rows, tab pages, TDialogs and the toolbar's right button.
 */
abstract class MineTestCase extends AppTestCase {

    MainActivity main;
    MineFragment mine;

    /** Logs in, opens MainActivity and its 5th tab, waits for the personal data. */
    void openMine(String phone) {
        login(phone, "123456");
        main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        mine = fragment(main, MineFragment.class);
        waitFor("my data", () -> !withText(mine.getView().findViewById(R.id.age), "|").isEmpty());
    }

    /** Clicks a control of the mine tab and shows the screen it opens. */
    Activity open(int id) {
        mine.getView().findViewById(id).performClick();
        return startNext("screen of " + id);
    }

    static void waitText(Activity a, String text) {
        waitFor(text, () -> !withText(root(a), text).isEmpty());
    }

    /** The list row (or settings row) that shows the given text. */
    static View row(Activity a, String text) {
        View v = withText(root(a), text).get(0);
        while (!(v.getParent() instanceof RecyclerView) && ((View) v.getParent()).getId() != R.id.linear_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of the index-th page of a tab screen. */
    static View page(Activity a, int index) {
        return ((FragmentAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getFragments().get(index).getView();
    }

    /** The view of the shown TDialog. */
    static View dialog(Activity a) {
        waitFor("dialog", () -> tDialog(a) != null);
        return tDialog(a).getView();
    }

    static DialogFragment tDialog(Activity a) {
        return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("TDialog");
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static CharSequence title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle();
    }

    /** Clicks the right button of the toolbar ("保存"). */
    static void clickToolbarRight(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
    }

    /** Waits until the screen's MineViewModel has loaded the current user that its buttons check. */
    static void waitUser(Activity a, Class<?> screen) {
        waitFor("current user", () -> viewModel(a, screen).getUser().getValue() != null);
    }

    /** The MineViewModel of a mine screen (kept by the activity under the screen's class name). */
    static MineViewModel viewModel(Activity a, Class<?> screen) {
        return ViewModelProviders.of((FragmentActivity) a).get(screen.getCanonicalName(), MineViewModel.class);
    }
}
