package com.zz.soldiermarriage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.soldiermarriage.ui.login.LoginViewModel;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend that TestApp
 * starts for each test. Requests answer on other threads, so tests wait with waitFor while the main
 * looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Backend backend() {
        return TestApp.backend();
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s. Each round also moves the
     * looper's clock on by 50 ms, so delayed posts (splash wait, countdowns) come due.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
        do {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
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
     * Waits until the app starts an activity, then creates and shows it as the system would.
     */
    protected static Activity startNext(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
}
