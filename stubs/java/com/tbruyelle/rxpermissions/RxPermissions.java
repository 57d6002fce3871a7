/**
 * Stand-in for RxPermissions 0.9.x for RxJava 1 (com.tbruyelle.rxpermissions): runtime permissions
 * as Observables. Permissions already granted (checkSelfPermission) answer at once; the others are
 * asked for through a headless support fragment of the FragmentActivity, and their answers come
 * from its onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private RxPermissionsFragment mFragment;

    /**
     * activity must be a FragmentActivity once a permission has to be asked for.
     */
    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits true once all the permissions are granted, else false.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            for (Permission permission : answers) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Emits one Permission per name, in the given order, then completes. The request is made on
     * subscription.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            Observable<Map<String, Permission>> answers = missing.isEmpty()
                    ? Observable.just(Collections.<String, Permission>emptyMap())
                    : fragment().request(missing.toArray(new String[0]));
            return answers.concatMap(answered -> {
                List<Permission> result = new ArrayList<>();
                for (String permission : permissions) {
                    result.add(answered.containsKey(permission) ? answered.get(permission)
                            : new Permission(true));
                }
                return Observable.from(result);
            });
        });
    }

    private RxPermissionsFragment fragment() {
        if (mFragment == null) {
            FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            mFragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (mFragment == null) {
                mFragment = new RxPermissionsFragment();
                manager.beginTransaction().add(mFragment, TAG).commitAllowingStateLoss();
            }
        }
        return mFragment;
    }
}
