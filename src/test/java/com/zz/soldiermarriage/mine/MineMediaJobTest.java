/*
 * Robolectric tests for the mine tab's media pages on the account opened with 13800000005, with
 * backend calls made as user 5. Microphone is installed for every test here through @Config. After
 * the normal stop, it writes 2048 zero bytes to the recorder's output path, so recorded audio and
 * video files are never empty. The honour and album tests add a picture, confirm the backend
 * record, then delete it through a dialog. The audio tests cover recording by touch and a denied
 * microphone permission. The video test records once too briefly and once long enough, uploads,
 * and opens the player. uploadedVideo polls the backend so a frame can be registered for the
 * uploaded URL.
 */
package com.zz.soldiermarriage.mine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.MineTestCase;
import com.zz.soldiermarriage.ui.mine.video.JZVideoFragment;
import com.zz.soldiermarriage.ui.mine.video.RecordingVideoSuccessfulDialog;
import com.zz.soldiermarriage.ui.mine.videointroduce.VideoIntroducedFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the mine tab: honours, album photos, audio and video introductions.
 */
@Config(shadows = MineMediaJobTest.Microphone.class)
public class MineMediaJobTest extends MineTestCase {

    /** The microphone: what MediaRecorder records lands in its output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first. An IOException while writing becomes an
            // IllegalStateException thrown from the stop call, which fails the test.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[2048]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void addAndDeleteHonour() {
        openMine("13800000005");
        FragmentActivity list = open(open(R.id.user_layout).findViewById(R.id.honorAwards));
        // "暂无数据" marks the list as empty before anything is added.
        waitFor("empty list", () -> !withText(root(list), "暂无数据").isEmpty());
        toolbarRight(list);
        Activity add = startNext("add honour");
        // Submitting with no name, then with a name but no image, checks both refusals in that
        // order.
        toolbarRight(add);
        assertEquals("请输入奖项名称", lastToast());
        ((EditText) add.findViewById(R.id.edit1)).setText("优秀士兵");
        toolbarRight(add);
        assertEquals("请添加图片", lastToast());

        RecyclerView slots = add.findViewById(R.id.recyclerView);
        // The add screen shows five photo slots; the first one is used to pick the image.
        waitFor("photo slots", () -> slots.getChildCount() == 5);
        slots.getChildAt(0).performClick();
        pickImage(add, imageFile());
        waitProgressGone(add);
        toolbarRight(add);
        // Both the success toast and the closing screen are required.
        waitFor("honour added", () -> toastShown("添加成功") && add.isFinishing());
        assertTrue(backend().call("5", "Me/honorList").contains("\"name\":\"优秀士兵\""));

        waitFor("honour listed", () -> !withText(root(list), "优秀士兵").isEmpty());
        ((RecyclerView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.image1).performClick();
        dialog(list).findViewById(R.id.text1).performClick();
        waitFor("honour deleted", () -> backend().call("5", "Me/honorList").contains("\"data\":[]"));
        waitFor("list empty again", () -> !withText(root(list), "暂无数据").isEmpty());
    }

    @Test
    public void honourImageOpensTheViewerOnIt() {
        // Seeds an honour with two image URLs, so tapping the second image (row 1) can be checked
        // against the viewer's counter.
        backend().add("honors", "{\"uid\":\"5\",\"name\":\"优秀士兵\",\"imgs\":\"{root}seed/photo.png,{root}seed/ad.png\",\"status\":1,\"reason\":\"\"}");
        openMine("13800000005");
        FragmentActivity list = open(open(R.id.user_layout).findViewById(R.id.honorAwards));
        waitFor("honour listed", () -> !withText(root(list), "优秀士兵").isEmpty());
        RecyclerView images = ((RecyclerView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.recyclerView);
        row(images, 1).findViewById(R.id.icon).performClick();
        Activity viewer = startNext("image viewer");
        // "2/2" means the viewer opened on the second of the two images, not the first.
        assertEquals("2/2", text(root(viewer), R.id.tv_hint_num));
    }

    @Test
    public void uploadAndDeleteAlbumPhoto() {
        openMine("13800000005");
        Activity album = open(R.id.photoView);
        RecyclerView grid = album.findViewById(R.id.list);
        // With no photos, the grid holds only the add tile.
        waitFor("add tile", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        pickImage(album, imageFile());
        waitFor("photo under review", () -> !withText(root(album), "审核中").isEmpty());
        assertTrue(backend().call("5", "Me/albumList").matches(".*\"url_min\":\"http://127.0.0.1:\\d+/[^\"]+/image/.*"));

        // The new photo sits at index 1, after the add tile at index 0.
        FragmentActivity detail = open(grid.getChildAt(1));
        toolbarRight(detail);
        dialog(detail).findViewById(R.id.text4).performClick();
        waitFor("photo deleted", () -> backend().call("5", "Me/albumList").contains("\"data\":[]"));
        // After deletion the detail screen closes and the grid is back to just the add tile.
        waitFor("detail closed, grid reloaded", () -> detail.isFinishing() && grid.getChildCount() == 1);
    }

    @Test
    public void recordAudioIntroductionAndHideIt() {
        // Granted before opening; without it the page is not reached, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openMine("13800000005");
        Activity audio = open(R.id.audioAuth);
        View record = audio.findViewById(R.id.button1);
        waitFor("recorder shown", record::isShown);
        // A press held for about 1.1 s: ACTION_DOWN at time 0, a 1100 ms settle, then ACTION_UP at
        // 1100. Microphone writes the file on stop.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("voice under review", () -> !withText(root(audio), "审核中").isEmpty());
        assertTrue(backend().call("5", "Me/AVDetail", "type", "1").matches(".*\"voice\":\"http://127.0.0.1:\\d+/[^\"]+/voice/.*"));

        // The voice is approved in the backend, and the page is closed and opened again so the
        // check reads the status after approval.
        backend().approve("5");
        audio.finish();
        Activity again = open(R.id.audioAuth);
        Switch show = again.findViewById(R.id.switch1);
        waitFor("voice published", () -> show.isShown() && !withText(root(again), "已发布").isEmpty());
        assertTrue(show.isChecked());
        // Unchecking the switch must store voice_show "0".
        show.setChecked(false);
        waitFor("voice hidden", () -> backend().call("5", "Me/AVDetail", "type", "1").contains("\"voice_show\":\"0\""));
    }

    @Test
    public void audioPageNeedsTheMicrophone() {
        openMine("13800000005");
        // RECORD_AUDIO is not granted here, so the tap leads to a permission request instead of
        // the page.
        mine.getView().findViewById(R.id.audioAuth).performClick();
        settle(200);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Answers the captured request with a denial, reusing its request code and permission
        // names.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle(200);
        assertEquals("录音权限已被拒绝，请在设置中开启", lastToast());
        // the system's permission screen only, not the audio page
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Nothing else was started, so the audio page never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recordVideoIntroductionAndPlayIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        openMine("13800000005");
        FragmentActivity video = open(R.id.videoAuth);
        waitFor("record button", () -> video.findViewById(R.id.button1).isShown());
        FragmentActivity recorder = open(video.findViewById(R.id.button1));
        View record = recorder.findViewById(com.hdyb.recordlib.R.id.recordlib_record);
        record.performClick();
        // idleFor advances the main looper's clock 2 s, under the 5 s minimum named in the dialog
        // checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.performClick();
        assertFalse(withText(dialog(recorder), "不低于5秒").isEmpty());

        record.performClick();
        // This time 6 s pass, which is over the minimum, so stopping leads to the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        record.performClick();
        // tv_send starts the upload of the recording.
        dialog(recorder, RecordingVideoSuccessfulDialog.class).findViewById(R.id.tv_send).performClick();
        // the cover is taken from the uploaded video: give that video a first frame
        String url = uploadedVideo();
        // The frame is keyed by the exact URL the backend received, so a lookup of that URL finds
        // a 16 by 16 bitmap.
        ShadowMediaMetadataRetriever.addFrame(url, 1L, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        waitFor("upload done", () -> toastShown("上传成功") && recorder.isFinishing());
        String saved = backend().call("5", "Me/AVDetail", "type", "2");
        // The stored video must be that same URL, and the cover an uploaded image.
        assertTrue(saved, saved.contains("\"video\":\"" + url + "\"") && saved.matches(".*\"video_img\":\"http://127.0.0.1:\\d+/[^\"]+/image/.*"));

        waitFor("video under review", () -> !withText(root(video), "审核中").isEmpty());
        video.findViewById(R.id.image1).performClick();
        FragmentManager children = fragment(video, VideoIntroducedFragment.class).getChildFragmentManager();
        String tag = JZVideoFragment.class.getCanonicalName();
        // The player is expected as a dialog fragment in VideoIntroducedFragment's child manager,
        // tagged with JZVideoFragment's canonical name.
        waitFor("player", () -> children.findFragmentByTag(tag) != null);
        assertTrue(((DialogFragment) children.findFragmentByTag(tag)).getDialog().isShowing());
    }

    /** Waits, without running the app's main thread, for the video upload to reach the backend. */
    private static String uploadedVideo() {
        // A wall-clock deadline of 10 s with polling every 20 ms. Only an upload whose URL
        // contains "/video/" ends the loop; an image upload does not.
        long end = System.currentTimeMillis() + 10_000;
        while (backend().lastUpload() == null || !backend().lastUpload().contains("/video/")) {
            if (System.currentTimeMillis() > end) {
                fail("video not uploaded");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        // Read once more and returned as the key for the frame registered by the caller.
        return backend().lastUpload();
    }
}
