/*
 * Hosts the video recorder and reacts to each finished recording. A completion with t == -1 closes
 * the screen. An empty path shows a tip dialog and leaves the recorder open. Any other result
 * opens a RecordingVideoSuccessfulDialog for the file, replacing one already showing, and the
 * activity finishes when that dialog is dismissed with a non-empty result.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.biz.base.BaseActivity;
import com.biz.util.LogUtil;
import com.hdyb.recordlib.Record;
import com.hdyb.recordlib.view.RecordeCompleteL;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.utils.DialogUtils;

public class RecordingVideoActivity extends BaseActivity {

    /**
     * Holds at most one preview dialog. It is null before the first valid recording, and each new
     * recording replaces the previous dialog.
     */
    RecordingVideoSuccessfulDialog recordingVideoSuccessfulDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recording library is initialised with the application context before the layout
        // holding the recorder view is inflated.
        Record.init(this.getApplicationContext());
        setContentView(R.layout.activity_record_video);
        setTitle("录制视频");
        RecordeCompleteL recordecompleteL = findViewById(R.id.recordeCompleteL);
        recordecompleteL.setOnRecordeCompleteIn(new RecordeCompleteL.OnRecordeCompleteIn() {

            @Override
            public void onRecordeComplete(long t, String path) {
                if (t == -1) {
                    finish();
                } else if (TextUtils.isEmpty(path)) {
                    // An empty path with t other than -1 is treated as a recording that was too
                    // short; the tip dialog's callback does nothing, so recording can simply
                    // continue.
                    DialogUtils.showTipDialog2(RecordingVideoActivity.this, "提示", "视频录制时间不低于5秒", "知道了", false,
                            o -> {
                            });
                } else {
                    LogUtil.print("======timeCount==" + t + "==========" + path);
                    // Any preview still showing is dismissed first, so two recordings in a row
                    // never stack two dialogs.
                    if (recordingVideoSuccessfulDialog != null) {
                        recordingVideoSuccessfulDialog.dismiss();
                        recordingVideoSuccessfulDialog = null;
                    }
                    recordingVideoSuccessfulDialog = RecordingVideoSuccessfulDialog.newInstance(path, String.valueOf(t));
                    // Only a non-empty result closes this activity; an empty string leaves the
                    // user on the recorder.
                    recordingVideoSuccessfulDialog.setOnDismiss(result -> {
                        if (!TextUtils.isEmpty(result)) {
                            finish();
                        }
                    });
                    recordingVideoSuccessfulDialog.show(getSupportFragmentManager(), RecordingVideoSuccessfulDialog.class.getSimpleName());
                }
                LogUtil.print("t===" + t + "==============path=" + path);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Activity activity) {
        // Both start variants use request code 1007, so the caller's onActivityResult has to match
        // that code.
        activity.startActivityForResult(new Intent(activity, RecordingVideoActivity.class), 1007);
    }

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), RecordingVideoActivity.class), 1007);

    }
}
