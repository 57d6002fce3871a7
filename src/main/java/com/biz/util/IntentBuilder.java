package com.biz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;

import com.biz.base.FragmentParentActivity;

import java.util.ArrayList;

/**
 * Fluent Intent builder: collect extras, then start a target activity or the generic
 * {@link FragmentParentActivity} that hosts a fragment class.
 * <pre>
 * IntentBuilder.Builder().putExtra("KEY_ID", id).startParentActivity(activity, XFragment.class);
 * IntentBuilder.Builder(this, XActivity.class).putExtra(..).startActivity().finish(this);
 * </pre>
 */
public class IntentBuilder {

    private final Intent intent = new Intent();
    private Context context;
    private boolean hasTransition;
    private int enterAnim;
    private int exitAnim;

    public static IntentBuilder Builder() {
        return new IntentBuilder();
    }

    /**
     * The context is the one startActivity() starts from.
     */
    public static IntentBuilder Builder(Context context, Class<?> target) {
        return new IntentBuilder().setClass(context, target);
    }

    public IntentBuilder setClass(Context context, Class<?> target) {
        this.context = context;
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder setData(Uri data) {
        intent.setData(data);
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putParcelableArrayListExtra(String key, ArrayList<? extends Parcelable> value) {
        intent.putParcelableArrayListExtra(key, value);
        return this;
    }

    /**
     * Applied to the starting activity right after the start call.
     */
    public IntentBuilder overridePendingTransition(@AnimRes int enterAnim, @AnimRes int exitAnim) {
        this.hasTransition = true;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Starts the target given to Builder(Context, Class) or setClass. A context that is not an
     * activity gets FLAG_ACTIVITY_NEW_TASK. Returns this builder so finish(activity) can follow.
     */
    public IntentBuilder startActivity() {
        start(context, -1);
        return this;
    }

    public void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts FragmentParentActivity hosting the fragment class (extra "KEY_FRAGMENT"); every
     * other extra collected here reaches the fragment through getIntent().
     */
    public void startParentActivity(Context context, Class<? extends Fragment> fragment) {
        startParentActivity(context, fragment, -1);
    }

    /**
     * As above, but with startActivityForResult when requestCode is 0 or more and context is an
     * activity; the result arrives in that activity's onActivityResult.
     */
    public void startParentActivity(Context context, Class<? extends Fragment> fragment, int requestCode) {
        this.context = context;
        intent.setClass(context, FragmentParentActivity.class);
        intent.putExtra(FragmentParentActivity.KEY_FRAGMENT, fragment);
        start(context, requestCode);
    }

    private void start(Context context, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (hasTransition) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
