/**
 * Stand-in for RxPermissions 0.9.x for RxJava 1 (com.tbruyelle.rxpermissions): the headless support
 * fragment that asks Android for permissions and receives the answers in
 * onRequestPermissionsResult. Requests made before it is attached wait for its onCreate.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<AsyncSubject<Map<String, Permission>>> mAnswers = new SparseArray<>();
    private final SparseArray<String[]> mPending = new SparseArray<>();
    private int mLastRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        for (int i = 0; i < mPending.size(); i++) {
            requestPermissions(mPending.valueAt(i), mPending.keyAt(i));
        }
        mPending.clear();
    }

    /**
     * Emits once, on the main thread, the answers keyed by permission name.
     */
    Observable<Map<String, Permission>> request(String[] permissions) {
        // Fragment request codes must fit in 16 bits.
        int requestCode = mLastRequestCode = (mLastRequestCode + 1) & 0xff;
        AsyncSubject<Map<String, Permission>> answer = AsyncSubject.create();
        mAnswers.put(requestCode, answer);
        if (isAdded()) {
            requestPermissions(permissions, requestCode);
        } else {
            mPending.put(requestCode, permissions);
        }
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AsyncSubject<Map<String, Permission>> answer = mAnswers.get(requestCode);
        if (answer == null) {
            return;
        }
        mAnswers.remove(requestCode);
        Map<String, Permission> result = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            result.put(permissions[i], new Permission(granted));
        }
        answer.onNext(result);
        answer.onCompleted();
    }
}
