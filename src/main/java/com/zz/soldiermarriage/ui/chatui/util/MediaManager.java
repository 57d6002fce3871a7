package com.zz.soldiermarriage.ui.chatui.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.biz.util.LogUtil;

/**
 * One shared MediaPlayer for voice messages. playSound stops what is playing and plays the file
 * path or URL; release frees the player (the next playSound makes a new one).
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    private MediaManager() {
    }

    /**
     * Plays asynchronously; onComplete runs when playback ends. A source that cannot be played is
     * logged and nothing else happens.
     */
    public static void playSound(String pathOrUrl, MediaPlayer.OnCompletionListener onComplete) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onComplete);
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.setDataSource(pathOrUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.print("MediaManager cannot play " + pathOrUrl + ": " + e);
            mMediaPlayer.reset();
        }
    }

    /**
     * Pauses while playing.
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
