package com.biz.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.widget.TextView;

/**
 * Countdown on a "send code" button. While it runs the button is disabled and shows
 * countingFormat with the seconds left (e.g. "59秒后重发"); when it ends the button is enabled
 * again and shows finishedText. Unlike android.os.CountDownTimer the duration can be changed
 * with setMillisInFuture.
 */
public class CustomCountDownTimer {

    private final Activity mActivity;
    private final TextView mButton;
    private final int mFinishedText;
    private final int mCountingFormat;
    private final long mDefaultMillisInFuture;
    private final long mCountDownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Duration of the next start(); back to the constructor's value once a start has used it.
     */
    private long mMillisInFuture;
    private long mStopTimeInFuture;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // a closed screen stops the countdown
            if (mActivity != null && mActivity.isFinishing()) {
                return;
            }
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                mHandler.postDelayed(this, Math.min(left, mCountDownInterval));
            }
        }
    };

    /**
     * @param finishedText   label once the countdown is over, e.g. R.string.text_resend_code
     * @param countingFormat label while counting, with one %d for the seconds left, e.g.
     *                       R.string.btn_resend_count
     */
    public CustomCountDownTimer(Activity activity, TextView button, @StringRes int finishedText,
                                @StringRes int countingFormat, long millisInFuture, long countDownInterval) {
        mActivity = activity;
        mButton = button;
        mFinishedText = finishedText;
        mCountingFormat = countingFormat;
        mDefaultMillisInFuture = millisInFuture;
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    /**
     * Makes the next start() count from this value instead of the constructor's, e.g. to resume
     * a countdown that began on an earlier screen.
     */
    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public synchronized void start() {
        mHandler.removeCallbacks(mTick);
        long millis = mMillisInFuture;
        mMillisInFuture = mDefaultMillisInFuture;
        if (millis <= 0) {
            onFinish();
            return;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        onTick(millis);
        mHandler.postDelayed(mTick, Math.min(millis, mCountDownInterval));
    }

    /**
     * Stops the countdown; the button keeps its current label.
     */
    public synchronized void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    private void onTick(long millisUntilFinished) {
        if (mButton == null) {
            return;
        }
        mButton.setEnabled(false);
        // rounded up, so 59001 ms reads 60 and the label never shows 0 while counting
        long seconds = (millisUntilFinished + 999) / 1000;
        mButton.setText(mButton.getContext().getString(mCountingFormat, seconds));
    }

    private void onFinish() {
        if (mButton == null) {
            return;
        }
        mButton.setEnabled(true);
        mButton.setText(mFinishedText);
    }
}
