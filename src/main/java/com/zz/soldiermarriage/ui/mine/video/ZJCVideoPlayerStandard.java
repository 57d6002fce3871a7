package com.zz.soldiermarriage.ui.mine.video;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The JieCao standard player, declared in the app's layouts (R.id.videoplayer of the recording
 * preview dialog).
 */
public class ZJCVideoPlayerStandard extends JCVideoPlayerStandard {

    public ZJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public ZJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
