package com.zz.soldiermarriage;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.biz.http.LocationCache;
import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.ui.LaunchActivity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.login.LoginViewModel;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend that TestApp
 * starts for each test. Requests answer on other threads, so tests wait with waitFor while the main
 * looper runs. Also the steps the job tests share: opening screens, finding and clicking texts, rows,
 * dialogs and toolbar buttons, picking a picture, SMS codes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Backend backend() {
        return TestApp.backend();
    }

    /**
     * Stops the backend and lets the answers still on their way reach this test's screens, so none
     * of them lays out an old screen while the next test starts.
     */
    @After
    public void quiet() {
        backend().stop();
        settle(100);
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s. Each round also moves the
     * looper's clock on by 50 ms, so delayed posts (splash wait, countdowns) come due.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets pending work (requests, delayed posts) settle for the given time.
     */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(millis + " ms", () -> System.currentTimeMillis() >= end);
    }

    private static void step() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the app starts an activity; its intent (the activity is not created).
     */
    protected static Intent nextIntent(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits until the app starts an activity, then creates and shows it as the system would.
     */
    protected static Activity startNext(String what) {
        Intent next = nextIntent(what);
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the control and shows the screen the app opens for it.
     */
    protected static FragmentActivity open(View control) {
        control.performClick();
        return (FragmentActivity) startNext("screen opened by " + control);
    }

    /**
     * The fragment of the given class in the activity, searched through child fragments too.
     */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        F found = find(activity.getSupportFragmentManager().getFragments(), cls);
        assertNotNull(cls.getSimpleName() + " not shown", found);
        return found;
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The shown views under root whose text contains the given text.
     */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Text of the latest toast (utilcode shows its text in a custom view).
     */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast);
    }

    /**
     * Whether a toast with this text has been shown in this test (a later toast may cover it).
     */
    protected static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(textOf(toast))) {
                return true;
            }
        }
        return false;
    }

    private static String textOf(Toast toast) {
        if (toast.getView() != null) {
            List<TextView> texts = withText(toast.getView(), "");
            return texts.isEmpty() ? null : String.valueOf(texts.get(0).getText());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in through the app's own LoginViewModel, as LoginFragment does.
     */
    protected static void login(String account, String password) {
        LoginViewModel model = new LoginViewModel();
        model.login(account, password);
        waitFor("login of " + account, () -> model.getLoginEntity().getValue() != null);
    }

    /**
     * Logs in (seed password), opens MainActivity and switches to the tab (R.id.tab_…).
     */
    protected static MainActivity openMain(String phone, int tab) {
        login(phone, "123456");
        MainActivity main = start(MainActivity.class);
        main.findViewById(tab).performClick();
        return main;
    }

    /**
     * An address as the Geocoder gives it: position, province, city, place name.
     */
    protected static android.location.Address address(double latitude, double longitude, String province, String city, String name) {
        android.location.Address a = new android.location.Address(java.util.Locale.CHINA);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setFeatureName(name);
        a.setAddressLine(0, province + city + name);
        return a;
    }

    /**
     * Puts the device at the address: it becomes Android's last known GPS location, and the Geocoder
     * of the AMap location stand-in gives the address for it.
     */
    protected static void locate(android.location.Address at) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(at.getLatitude());
        fix.setLongitude(at.getLongitude());
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        shadowOf(com.amap.api.location.AMapLocationClient.geocoder(app)).setFromLocation(java.util.Collections.singletonList(at));
    }

    /**
     * The shown views under root that show this text, input fields left out.
     */
    protected static List<TextView> shown(View root, String text) {
        List<TextView> found = withText(root, text);
        found.removeIf(v -> v instanceof EditText);
        return found;
    }

    /**
     * Waits until a view under root shows the text; the first such view.
     */
    protected static TextView waitText(View root, String text) {
        waitFor("\"" + text + "\" shown", () -> !shown(root, text).isEmpty());
        return shown(root, text).get(0);
    }

    protected static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(root(activity), id, text);
    }

    /**
     * The row holding the view: a child of a RecyclerView, of a list view, or of the R.id.linear_layout
     * that settings screens build their rows in.
     */
    protected static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView
                || ((View) view.getParent()).getId() == R.id.linear_layout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The row that shows the text, once shown.
     */
    protected static View row(View root, String text) {
        return rowOf(waitText(root, text));
    }

    /**
     * The item view at the position of the list, scrolled into view.
     */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the shown text (the view showing exactly it, else the first that contains it), or the
     * nearest view around it that takes the click: one with a click listener, a clickable non-text
     * view (a tab) or a list row.
     */
    protected static void tap(View root, String text) {
        View v = waitText(root, text);
        for (TextView t : shown(root, text)) {
            if (text.contentEquals(t.getText())) {
                v = t;
                break;
            }
        }
        while (!v.hasOnClickListeners() && !(v.isClickable() && !(v instanceof TextView)) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(100);
    }

    /**
     * Selects the index-th tab of the TabLayout under root.
     */
    protected static void selectTab(View root, int index) {
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(index).select();
    }

    /**
     * Clicks the right button of the screen's toolbar.
     */
    protected static void toolbarRight(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
    }

    /**
     * The toolbar's right button opens a sheet of choices; clicks the one with this text.
     */
    protected static void sheet(Activity activity, String item) {
        toolbarRight(activity);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /**
     * The newest shown dialog fragment of the class (searched through child fragments too), or null.
     */
    private static <D extends DialogFragment> D shownDialog(FragmentActivity activity, Class<D> cls) {
        return newest(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static <D extends DialogFragment> D newest(List<Fragment> fragments, Class<D> cls) {
        D found = null;
        for (Fragment f : fragments) {
            D child = cls.isInstance(f) && f.getView() != null ? cls.cast(f) : f.isAdded() ? newest(f.getChildFragmentManager().getFragments(), cls) : null;
            found = child != null ? child : found;
        }
        return found;
    }

    /**
     * The view of the dialog fragment of the class the screen shows, once shown.
     */
    protected static View dialog(FragmentActivity activity, Class<? extends DialogFragment> cls) {
        waitFor(cls.getSimpleName(), () -> shownDialog(activity, cls) != null);
        return shownDialog(activity, cls).getView();
    }

    /**
     * The view of the TDialog the screen shows, once shown.
     */
    protected static View dialog(FragmentActivity activity) {
        return dialog(activity, TDialog.class);
    }

    /**
     * Turns the wheel of the shown list dialog to the index, confirms and waits until it closes.
     */
    protected static void choose(FragmentActivity activity, int index) {
        View view = dialog(activity);
        TDialog list = shownDialog(activity, TDialog.class);
        ((WheelView) view.findViewById(R.id.wheelview)).setCurrentItem(index);
        view.findViewById(R.id.btn_ok).performClick();
        waitFor("list dialog closed", () -> !list.isAdded());
    }

    /**
     * A copy of the backend's seed photo in the app's cache, as a gallery hands it back.
     */
    protected static Uri imageFile() {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try {
            Files.copy(Paths.get("stubs/server/backend/img/photo.png"), image.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(image);
    }

    /**
     * Chooses "从相册选择" in the shown photo dialog and answers the gallery the activity (or one of
     * its fragments) started with the picture.
     */
    protected static void pickImage(Activity activity, Uri picture) {
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent gallery = nextIntent("gallery");
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        settle(300);
    }

    /**
     * Hands the finished activity's result back to the activity that started it.
     */
    protected static void giveBack(Activity requester, Activity started) {
        assertTrue(started.isFinishing());
        shadowOf(requester).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * The activity is paused and resumed, as when the user comes back to it.
     */
    protected static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /**
     * Whether the screen's CommonViewModel has loaded the current user.
     */
    protected static boolean userLoaded(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CommonViewModel.class.getName(), CommonViewModel.class).getUser().getValue() != null;
    }

    /**
     * Asks for an SMS code with the btn_code under root; the code the backend sent, once the countdown runs.
     */
    protected static String sendCode(View root, String phone) {
        View button = root.findViewById(R.id.btn_code);
        button.performClick();
        waitFor("code sent to " + phone, () -> !button.isEnabled() && backend().lastCode(phone) != null);
        return backend().lastCode(phone);
    }

    /**
     * The "data" of the backend's answer to the user's call.
     */
    protected static JsonObject data(String uid, String path) {
        return JsonParser.parseString(backend().call(uid, path)).getAsJsonObject().getAsJsonObject("data");
    }

    protected static boolean canLogin(String account, String password) {
        return backend().call("0", "User/login", "account", account, "password", password).contains("\"code\":\"0\"");
    }

    /**
     * The stored login: the user id, "0" when logged out.
     */
    protected static String authorization() {
        return LocationCache.getInstance().getAuthorization();
    }

    /**
     * The launch screen after the privacy consent and permissions were given.
     */
    protected static LaunchActivity openLaunch() {
        SPUtils.getInstance().put(LaunchActivity.IS_SHOW_PRIVATE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        return start(LaunchActivity.class);
    }

    /**
     * The launch screen's "登录" button.
     */
    protected static LoginActivity openLogin() {
        openLaunch().findViewById(R.id.button2).performClick();
        Activity login = startNext("login page");
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }
}
