package com.zz.soldiermarriage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.biz.base.FragmentAdapter;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.mine.MineFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import static org.junit.Assert.assertNotNull;

/**
 * Steps shared by the mine-tab job tests: log in, open MainActivity's 5th tab and its screens,
 * tab pages, toolbar titles, the current user of a mine screen, labelled rows and the progress view.
 */
public abstract class MineTestCase extends AppTestCase {

    protected MainActivity main;
    protected MineFragment mine;

    /** Logs in, opens MainActivity on its 5th tab, waits for the personal data. */
    protected MineFragment openMine(String phone) {
        main = openMain(phone, R.id.tab_mine);
        mine = fragment(main, MineFragment.class);
        waitFor("my data", () -> !withText(mine.getView().findViewById(R.id.age), "|").isEmpty());
        return mine;
    }

    /** Clicks a control of the mine tab and shows the screen it opens. */
    protected FragmentActivity open(int id) {
        return open(mine.getView().findViewById(id));
    }

    /** The view of the index-th page of a tab screen. */
    protected static View page(Activity a, int index) {
        return ((FragmentAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getFragments().get(index).getView();
    }

    protected static CharSequence title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle();
    }

    /** Waits until the screen's MineViewModel has loaded the current user that its buttons check. */
    protected static void waitUser(Activity a, Class<?> screen) {
        waitFor("current user", () -> viewModel(a, screen).getUser().getValue() != null);
    }

    /** The MineViewModel of a mine screen (kept by the activity under the screen's class name). */
    protected static MineViewModel viewModel(Activity a, Class<?> screen) {
        return ViewModelProviders.of((FragmentActivity) a).get(screen.getCanonicalName(), MineViewModel.class);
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

    protected static void waitProgressGone(Activity activity) {
        waitFor("progress gone", () -> {
            View loading = activity.findViewById(com.biz.http.R.id.loading_view);
            return loading == null || !loading.isShown();
        });
    }
}
