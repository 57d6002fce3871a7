/*
 * Inflates every layout file in the app's and the stubs resource folders into a throwaway
 * FrameLayout, under an activity with the app theme. Failures are collected rather than thrown, so
 * one run lists every broken layout.
 */
package com.sinata.hyy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app and of the stand-ins inflates with the view classes its tags name.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating so that theme attributes the layouts refer to can
        // resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String dir : new String[]{"src/main/res/layout", "stubs/res/layout"}) {
            for (File file : new File(dir).listFiles()) {
                String name = file.getName().replace(".xml", "");
                // The id is looked up by file name; a name with no layout gives 0, and inflating 0
                // throws, which lands in failed.
                int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
                try {
                    // A fresh parent with attachToRoot true lets merge-rooted layouts inflate and
                    // gives children real layout params.
                    inflater.inflate(id, new FrameLayout(activity), true);
                } catch (RuntimeException e) {
                    failed.add(name + ": " + e);
                }
                count++;
            }
        }
        // The count guards against a wrong or empty folder passing with nothing inflated.
        assertTrue(count > 180);
        // Comparing with an empty list puts every failure into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
