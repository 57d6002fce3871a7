package com.zz.soldiermarriage.ui.chatui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.biz.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * Hold-to-record button. Pressing starts recording (AAC in an .m4a file in the cache directory)
 * and shows "松开 结束"; releasing on the button ends it and reports the file and its length in
 * seconds. Releasing outside the button, or a recording shorter than one second, discards the
 * file without a report. The text set before pressing comes back afterwards.
 */
public class RecordButton extends AppCompatButton {

    private static final long MIN_DURATION = 1000;

    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private CharSequence mIdleText;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecord(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
            default:
                return true;
        }
    }

    private void startRecord() {
        if (mListener != null) {
            mListener.onStartRecord();
        }
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        mIdleText = getText();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            LogUtil.print("RecordButton cannot record: " + e);
            releaseRecorder();
            mFile = null;
        }
    }

    private void stopRecord(boolean keep) {
        if (mRecorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - mStartTime;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded.
            recorded = false;
        }
        releaseRecorder();
        setText(mIdleText);
        if (keep && recorded && duration < MIN_DURATION) {
            ToastUtils.showShort("说话时间太短");
            keep = false;
        }
        if (!keep || !recorded) {
            mFile.delete();
            return;
        }
        if (mListener != null) {
            mListener.onFinishedRecord(mFile.getAbsolutePath(), (int) (duration / 1000));
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecord(false);
        super.onDetachedFromWindow();
    }

    public interface OnFinishedRecordListener {
        /**
         * audioPath: the recorded file; time: its length in whole seconds (at least 1).
         */
        void onFinishedRecord(String audioPath, int time);

        /**
         * Called on press, before recording starts.
         */
        void onStartRecord();
    }
}
