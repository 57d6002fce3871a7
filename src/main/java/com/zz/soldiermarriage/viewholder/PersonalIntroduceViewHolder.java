/*
 * Shows a profile intro card with an optional video (cover image, thumbnail and a tap that opens a
 * player dialog) and an optional voice clip with play/pause, a seek bar and elapsed and total time
 * labels. setVideoUrl and setVoiceUrl load their media info on background threads and wire the
 * click handlers. playOrPause creates the MediaPlayer lazily on first use and afterwards toggles
 * it. A Mythred thread polls the player once a second to move the seek bar and the elapsed label.
 * mediaPlayer, isplay and mythred are shared between the UI thread and that poller, and onDistory
 * tears them all down.
 */
package com.zz.soldiermarriage.viewholder;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.mine.video.JZVideoFragment;
import com.zz.soldiermarriage.ui.mine.video.VideoUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class PersonalIntroduceViewHolder extends CommonViewHolder {

    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.layout1)
    LinearLayout mLayout1;
    @BindView(R.id.layout2)
    LinearLayout mLayout2;
    @BindView(R.id.layout31)
    LinearLayout mLayout31;
    @BindView(R.id.layout3)
    LinearLayout mLayout3;
    @BindView(R.id.layout4)
    LinearLayout mLayout4;
    @BindView(R.id.layout11)
    LinearLayout mLayout11;

    /**
     * The voice URL is kept so that playOrPause can open it later; it stays null until setVoiceUrl
     * gets a non-empty URL.
     */
    String voiceUrl;
    String mVideoUrl;
    @BindView(R.id.image21)
    ImageView mImage21;
    @BindView(R.id.text21)
    TextView mText21;
    @BindView(R.id.text22)
    TextView mText22;
    @BindView(R.id.seekBar21)
    SeekBar mSeekBar21;

    public PersonalIntroduceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PersonalIntroduceViewHolder setLayout1Visible(boolean visible) {
        mLayout1.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder setLayout11Visible(boolean visible) {
        mLayout11.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder setLayout2Visible(boolean visible) {
        mLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder setLayout31Visible(boolean visible) {
        mLayout31.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder addVoiceUrgedAction(Action0 action0) {
        RxUtil.click(mLayout11)
                .subscribe(aVoid -> {
                    if (action0 != null) action0.call();
                });
        return this;
    }

    public PersonalIntroduceViewHolder addVideoUrgedAction(Action0 action0) {
        RxUtil.click(mLayout31)
                .subscribe(aVoid -> {
                    if (action0 != null) action0.call();
                });
        return this;
    }

    public PersonalIntroduceViewHolder setLayout3Visible(boolean visible) {
        mLayout3.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder setLayout4Visible(boolean visible) {
        mLayout4.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalIntroduceViewHolder setVideoUrl(Fragment fragment, String videoUrl, String imageUrl) {
        // An empty URL leaves the video part untouched: no click handler and no cover.
        if (TextUtils.isEmpty(videoUrl)) return this;
        RxUtil.click(mLayout4)
                .subscribe(aVoid -> JZVideoFragment.newInstance(videoUrl).show(fragment.getChildFragmentManager(), JZVideoFragment.class.getCanonicalName()));
        if (!TextUtils.isEmpty(imageUrl)) GlideImageLoader.getInstance().displayImage(getActivity(), imageUrl, mImage1);
        mVideoUrl = videoUrl;
        // The cover from imageUrl is shown first, then replaced by a frame from
        // createVideoThumbnail made on a new thread. Errors in that step are swallowed.
        RxUtil.newThreadSubscribe(Observable.create(subscriber -> {
            subscriber.onNext(VideoUtils.createVideoThumbnail(videoUrl, 1));
            subscriber.onCompleted();
        }), (Action1<Bitmap>) bitmap -> mImage1.setImageBitmap(bitmap), throwable -> {});
        return this;
    }

    /**
     * The clip length is read through getRingDuring on a background thread, because opening the
     * source may go over the network. A length under one second becomes 1, so the seek bar max is
     * never zero.
     * Example: 65400 ms gives 65 s and a max of 65.
     */
    public PersonalIntroduceViewHolder setVoiceUrl(String voiceUrl) {
        if (TextUtils.isEmpty(voiceUrl)) return this;
        this.voiceUrl = voiceUrl;
        RxUtil.newThreadSubscribe(Observable.create(subscriber -> {
            int during = Utils.getInteger(getRingDuring(voiceUrl)) / 1000;
            subscriber.onNext(during == 0 ? 1 : during);
            subscriber.onCompleted();
        }), (Action1<Integer>) during -> {
            mText22.setText(TimeUtil.format(during * 1000, "mm:ss"));
            mSeekBar21.setMax(during);
        }, throwable -> {});
        // Only the end of a drag acts on the seek bar.
        mSeekBar21.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Once playback is prepared the max is the player duration in milliseconds, so
                // progress can go straight to seekTo. With no player yet, releasing the thumb
                // starts playback instead.
                int progress = mSeekBar21.getProgress();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                } else playOrPause(mImage21);
            }
        });
        // Tapping the play icon toggles playback through the same path as the seek bar.
        RxUtil.click(mImage21)
                .subscribe(aVoid -> playOrPause(mImage21));
        return this;
    }

    /**
     * Created lazily by playOrPause and set back to null on completion or onDistory. Mythred reads
     * it only under the holder's lock.
     */
    private MediaPlayer mediaPlayer;
    /**
     * true while playback is meant to be running; Mythred checks it after each sleep and stops
     * when it is false.
     */
    private volatile boolean isplay;
    /**
     * The poller that is currently active. Replacing or clearing it makes any older thread exit at
     * its next check.
     */
    private volatile Mythred mythred;

    /**
     * Stops playback and releases the player; the field is cleared.
     */
    public void onDistory() {
        isplay = false;
        // Clearing mythred makes a running poller see mythred != this and return.
        if (mythred != null) mythred = null;
        MediaPlayer player;
        // The player is taken and cleared under the same lock Mythred uses, so the poller never
        // reads a player that is being released.
        synchronized (this) {
            player = mediaPlayer;
            mediaPlayer = null;
        }
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Polls the player position once a second and pushes it to the seek bar and the elapsed label.
     * It stops when it is no longer the current mythred, when the player is gone, or when isplay
     * is false after a sleep.
     */
    class Mythred extends Thread {
        @Override
        public void run() {
            super.run();
            while (mSeekBar21.getProgress() <= mSeekBar21.getMax()) {
                int currentPosition;
                synchronized (PersonalIntroduceViewHolder.this) {
                    // Both the check and the position read stay inside the lock, so onDistory or
                    // onCompletion cannot release the player between them.
                    if (mythred != this || mediaPlayer == null) return;
                    currentPosition = mediaPlayer.getCurrentPosition();
                }
                Log.i("test", "currentPosition" + currentPosition);
                mSeekBar21.setProgress(currentPosition);
                // The label text is posted to the UI thread. The value is rounded to whole
                // seconds, so 65400 ms shows as "01:05".
                mText21.post(() -> mText21.setText(formatTime((int) Math.round((double) currentPosition / 1000))));
                SystemClock.sleep(1000);
                if (!isplay) {
                    return;
                }
            }

        }
    }

    /**
     * 得到时间的
     */
    public static String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The request headers carry a browser User-Agent when the source is opened.
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
        } finally {
            // From API 29 on, release() declares IOException.
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
        LogUtil.print("duration " + duration);
        return duration;
    }

    /**
     * Three states: with no player it creates one and prepares it asynchronously, playing it on
     * ready; if it is playing it pauses; if it is paused it resumes. The icon switches between
     * pause and play to match, and a new poller is started on each resume.
     */
    public void playOrPause(View view) {
        if (mediaPlayer == null) {
            isplay = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                mediaPlayer.setDataSource(getActivity(), Uri.parse(voiceUrl));
                // prepareAsync returns before the player is ready, so start, the seek bar max and
                // the poller all wait for onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                isplay = false;
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mImage21.setImageResource(R.mipmap.ic_pause);
                    int duration = mp.getDuration();
                    mSeekBar21.setMax(duration);
                    mythred = new Mythred();
                    mythred.start();
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // Buffered position in ms for the secondary bar. With a 65400 ms
                            // duration and 50 percent, this is 65400 / 100 * 50 = 654 * 50 =
                            // 32700.
                            int total = mp.getDuration() / 100 * percent;
                            mSeekBar21.setSecondaryProgress(total);
                        }
                    });
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the poller is detached, the UI is reset to zero, and the
                    // player is released, so the next tap builds a new one.
                    isplay = false;
                    mythred = null;
                    mSeekBar21.setProgress(0);
                    mText21.setText("00:00");
                    synchronized (PersonalIntroduceViewHolder.this) {
                        mediaPlayer = null;
                    }
                    mp.release();
                    mImage21.setImageResource(R.mipmap.play);
                }
            });
        } else {
            if (mediaPlayer.isPlaying()) {
                isplay = false;
                mediaPlayer.pause();
                mImage21.setImageResource(R.mipmap.play);
                // Clearing mythred stops the poller, so a paused clip does not keep updating the
                // seek bar.
                mythred = null;
            } else {
                isplay = true;
                mediaPlayer.start();
                mImage21.setImageResource(R.mipmap.ic_pause);
                mythred = new Mythred();
                mythred.start();
            }
        }
    }

    /**
     * Turns whole seconds into mm:ss. For example, 125 gives 2 minutes and 5 seconds, shown as
     * "02:05".
     */
    private String formatTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * The view is inflated without attaching and added to viewGroup directly, then bound.
     */
    public static PersonalIntroduceViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_introduce_layout, viewGroup, false);
        viewGroup.addView(view);
        return new PersonalIntroduceViewHolder(view);
    }
}
