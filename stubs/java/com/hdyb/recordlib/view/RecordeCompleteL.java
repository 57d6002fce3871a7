/**
 * Stand-in for the private video recorder library com.hdyb.recordlib: the recorder view. The
 * camera recorder is not rebuilt and records nothing. The view shows a record control and a close
 * control:
 * - close reports onRecordeComplete(-1, "");
 * - record starts timing, a second tap stops it; a recording shorter than 5 s reports
 *   (duration, ""), a longer one writes an .mp4 file without frames (its file-type box only: an
 *   empty file is refused by the uploader) and reports (duration, its path).
 * Durations are in milliseconds.
 */
package com.hdyb.recordlib.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hdyb.recordlib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordeCompleteL extends FrameLayout {

    private static final long MIN_DURATION_MS = 5000;

    private OnRecordeCompleteIn mOnRecordeCompleteIn;
    private final TextView mRecordView;
    private long mStartTime = -1;

    public RecordeCompleteL(Context context) {
        this(context, null);
    }

    public RecordeCompleteL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordeCompleteL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.recordlib_view_recorde_complete, this, true);
        mRecordView = findViewById(R.id.recordlib_record);
        mRecordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartTime < 0) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        findViewById(R.id.recordlib_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartTime = -1;
                mRecordView.setText("录制");
                report(-1, "");
            }
        });
    }

    public void setOnRecordeCompleteIn(OnRecordeCompleteIn onRecordeCompleteIn) {
        mOnRecordeCompleteIn = onRecordeCompleteIn;
    }

    private void startRecord() {
        mStartTime = SystemClock.uptimeMillis();
        mRecordView.setText("停止");
    }

    private void stopRecord() {
        long duration = SystemClock.uptimeMillis() - mStartTime;
        mStartTime = -1;
        mRecordView.setText("录制");
        if (duration < MIN_DURATION_MS) {
            report(duration, "");
            return;
        }
        report(duration, writeOutputFile());
    }

    /**
     * Writes the output file (an MP4 file-type box, no frames) and returns its path, or "" when it
     * cannot be written.
     */
    private String writeOutputFile() {
        Context context = getContext().getApplicationContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(new File(dir, "record"), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    private void report(long time, String path) {
        if (mOnRecordeCompleteIn != null) {
            mOnRecordeCompleteIn.onRecordeComplete(time, path);
        }
    }

    /**
     * Result of the recorder.
     */
    public interface OnRecordeCompleteIn {
        /**
         * @param time recording length in milliseconds, or -1 when the recorder was closed
         * @param path the recorded file, or "" when the recording was too short (or closed)
         */
        void onRecordeComplete(long time, String path);
    }
}
