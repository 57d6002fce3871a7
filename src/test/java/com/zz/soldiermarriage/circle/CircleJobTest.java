/*
 * Exercises the circle tab and the screens it opens, end to end. The tests cover browsing the post
 * lists, praise and follow, publishing with a picture and a place, comments and replies, deleting,
 * same-city posts, a member's posts, articles, the FAQ and stories. Each test logs in through
 * openCircleTab, acts only through the UI, and then checks the outcome both on screen and by
 * calling the backend directly as a given user id. picture puts a copy of the backend's seed photo
 * into the media store for the image pickers, and post reads one post's detail as a user.
 */
package com.zz.soldiermarriage.circle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.AppTestCase;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.circle.CircleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle tab (MainActivity's third tab) and the screens it opens, against the stand-in
 * backend. A tall screen keeps all rows of a list laid out.
 */
@Config(qualifiers = "h1500dp")
public class CircleJobTest extends AppTestCase {

    /**
     * Logs in and shows the circle tab, with the permissions asked for at launch granted (the
     * device has no position unless the test sets one with locate).
     */
    private static MainActivity openCircleTab(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return openMain(phone, R.id.tab_circle);
    }

    private static View circleRoot(MainActivity main) {
        // The tab's own views come from its CircleFragment, whose child fragments hold the
        // separate post lists used below.
        return fragment(main, CircleFragment.class).getView();
    }

    /**
     * A picture in the device's media store (a copy of the backend's seed photo), so the album
     * pickers list it; returns its content Uri.
     */
    private static Uri picture(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The inserted row gets a DATA path, and the seed photo is copied to that path so the
        // picker finds a real file behind the row.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
             InputStream in = new URL(backend().rootUrl() + "seed/photo.png").openStream()) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The parent directories are created before copying in case they are missing, and
            // REPLACE_EXISTING lets the same name be used twice.
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return uri;
    }

    private static String post(String uid, String cid) {
        // Returns the Circle/detail response for post cid as user uid sees it, as text that the
        // tests search with contains.
        return backend().call(uid, "Circle/detail", "cid", cid);
    }

    @Test
    public void browseTabsPraiseAndFollow() {
        locate(address(30.66, 104.07, "四川省", "成都市", "春熙路"));
        MainActivity main = openCircleTab("13800000005");
        View root = circleRoot(main);
        // following nobody: "关注" shows the opposite-sex posts of the located province
        row(root, "今天值夜班");
        assertTrue(shown(root, "训练结束").isEmpty());

        // On this tab text7 holds the row's praise count, which must read 1 after the click; user
        // 5's detail for post 502 then shows is_like 1.
        selectTab(root, 1);
        row(root, "训练结束").findViewById(R.id.text7).performClick();
        waitFor("praise shown", () -> "1".equals(text(row(root, "训练结束"), R.id.text7)));
        // A second praise is refused on the screen with a toast rather than counted again.
        assertTrue(post("5", "502").contains("\"is_like\":1"));
        row(root, "训练结束").findViewById(R.id.text7).performClick();
        assertEquals("你已点赞，无法再次点赞", lastToast());

        selectTab(root, 2);
        // text9 is the follow button; once it reads 已关注, the detail for post 501 shows is_focus 1.
        row(root, "周末去爬山").findViewById(R.id.text9).performClick();
        waitFor("followed shown", () -> "已关注".equals(text(row(root, "周末去爬山"), R.id.text9)));
        assertTrue(post("5", "501").contains("\"is_focus\":1"));

        // back on "关注" after leaving the tab: only the followed member's post
        selectTab(root, 0);
        main.findViewById(R.id.tab_recommend).performClick();
        // Leaving and returning to the circle tab makes the 关注 list load again.
        main.findViewById(R.id.tab_circle).performClick();
        // Searching only child fragment 0's view keeps posts in the other tab lists out of the
        // check.
        View follow = fragment(main, CircleFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        waitFor("followed posts", () -> shown(follow, "今天值夜班").isEmpty() && !shown(follow, "周末去爬山").isEmpty());
    }

    @Test
    public void publishPostWithPictureAndPlace() throws Exception {
        // The media store holds this one picture, so the picker grid is expected to list exactly
        // one item.
        picture("hill.png");
        android.location.Address hill = address(28.83, 105.44, "四川省", "泸州市", "方山");
        locate(hill);
        // The geocoder returns the same 方山 address, so the place picker can offer it by name.
        shadowOf(PoiSearch.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(hill));
        MainActivity main = openCircleTab("13800000003");
        View root = circleRoot(main);
        root.findViewById(R.id.fab).performClick();
        // text3 in the dialog opens the picture post, whose publish screen starts the image picker
        // at once, so two started screens are taken in a row.
        dialog(main).findViewById(R.id.text3).performClick();
        FragmentActivity publish = (FragmentActivity) startNext("publish screen");

        Activity picker = startNext("image picker");
        GridView grid = picker.findViewById(me.nereo.multi_image_selector.R.id.mis_grid);
        waitFor("pictures listed", () -> grid.getChildCount() == 1);
        // The single item is selected and confirmed from the toolbar, and giveBack hands the
        // picker's result to the publish screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        toolbarRight(picker);
        giveBack(publish, picker);
        View p = root(publish);
        type(p, R.id.edit1, "山顶的日出");

        tap(p, "选择位置");
        Activity place = startNext("location picker");
        // Picking 方山 and confirming fills the publish screen's text1 with the place name.
        tap(root(place), "方山");
        toolbarRight(place);
        giveBack(publish, place);
        assertEquals("方山", text(p, R.id.text1));

        // The toolbar's right action publishes, and the screen finishes on success.
        toolbarRight(publish);
        waitFor("published", publish::isFinishing);
        assertEquals("发布成功", lastToast());
        // the circle tab turns to "过往", my own posts
        assertEquals(3, ((TabLayout) root.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        // Child fragment 3 is the 过往 list; it must show the new post and must not show 今天值夜班.
        View past = fragment(main, CircleFragment.class).getChildFragmentManager().getFragments().get(3).getView();
        waitFor("my new post", () -> !shown(past, "山顶的日出").isEmpty() && shown(past, "今天值夜班").isEmpty());
        // Backend cross-check: user 3's type 6 listing for cuid 3 must hold the content, an image
        // URL under the backend's hyy/ path and the address joined as 泸州市,方山.
        String mine = backend().call("3", "Circle/index", "type", "6", "cuid", "3", "page", "1");
        assertTrue(mine, mine.contains("\"content\":\"山顶的日出\",\"imgs\":\"" + backend().rootUrl() + "hyy/")
                && mine.contains("\"address\":\"泸州市,方山\""));
    }

    @Test
    public void emptyPostRefusedDraftKeptPickerCancelCloses() {
        MainActivity main = openCircleTab("13800000003");
        View root = circleRoot(main);
        root.findViewById(R.id.fab).performClick();
        dialog(main).findViewById(R.id.text1).performClick();
        FragmentActivity publish = (FragmentActivity) startNext("text post");
        // Publishing with nothing typed is refused with a toast.
        toolbarRight(publish);
        assertEquals("请输入要发布的内容", lastToast());

        type(publish, R.id.edit1, "未写完的话");
        // Back with unsaved text brings up a dialog. Choosing text4 leaves the screen open, so it
        // is finished by hand, and the draft comes back on the next text post.
        publish.onBackPressed();
        dialog(publish).findViewById(R.id.text4).performClick();
        assertFalse(publish.isFinishing());
        publish.finish();

        root.findViewById(R.id.fab).performClick();
        dialog(main).findViewById(R.id.text1).performClick();
        Activity again = startNext("text post again");
        assertEquals("未写完的话", text(root(again), R.id.edit1));

        root.findViewById(R.id.fab).performClick();
        dialog(main).findViewById(R.id.text3).performClick();
        Activity album = startNext("album post");
        Activity picker = startNext("image picker");
        picker.finish();
        // A cancelled picker result delivered to the album post closes that screen as well.
        shadowOf(album).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(album.isFinishing());
    }

    @Test
    public void praiseCommentReplyAndDelete() {
        // Before login, user 8 comments on post 503 so there is a comment to reply to; the reply
        // hint later names that comment's author.
        backend().call("8", "Circle/comment", "cid", "503", "pid", "0", "content", "谢谢关心", "type", "1");
        MainActivity main = openCircleTab("13800000003");
        View root = circleRoot(main);
        // from the nearby posts under the header of "关注" (no position: all provinces)
        row(root, "今天值夜班").performClick();
        FragmentActivity detail = (FragmentActivity) startNext("post detail");
        View d = root(detail);
        waitFor("post", () -> !shown(d, "今天值夜班").isEmpty());

        // text7 praises the post, textPraise then reads 赞(1), and clicking textPraise lists the
        // praisers' names in frameHolder.
        d.findViewById(R.id.text7).performClick();
        waitFor("praised", () -> "赞(1)".equals(text(d, R.id.textPraise)));
        d.findViewById(R.id.textPraise).performClick();
        waitFor("praise list", () -> !shown(d.findViewById(R.id.frameHolder), "张卫国").isEmpty());

        d.findViewById(R.id.textComment).performClick();
        // Tapping the existing comment aims the input at that comment's author, as the hint shows.
        tap(d, "谢谢关心");
        // the screen lays out once more while the keyboard is still coming up: the reply stays aimed
        d.requestLayout();
        settle(100);
        assertEquals("回复赵丽", String.valueOf(((TextView) d.findViewById(R.id.edit1)).getHint()));
        type(d, R.id.edit1, "不客气");
        d.findViewById(R.id.button1).performClick();
        waitFor("reply shown", () -> !shown(d, "回复赵丽：").isEmpty());
        // The backend count of 2 is the seeded comment plus the reply; deleting the reply brings
        // it back to 1.
        assertTrue(post("3", "503").contains("\"comments_count\":2"));

        tap(d, "不客气");
        // Tapping one's own reply opens a dialog whose text4 deletes it.
        dialog(detail).findViewById(R.id.text4).performClick();
        waitFor("reply deleted", () -> shown(d, "不客气").isEmpty());
        assertTrue(post("3", "503").contains("\"comments_count\":1"));
        detail.finish();
        // After the detail closes, the list row shows 1 praise in text7 and 1 comment in text8
        // with no manual refresh.
        View shown = row(root, "今天值夜班");
        assertEquals("1", text(shown, R.id.text7));
        assertEquals("1", text(shown, R.id.text8));

        // my own post: the toolbar menu deletes it
        selectTab(root, 2);
        row(root, "训练结束").performClick();
        FragmentActivity mine = (FragmentActivity) startNext("my post");
        waitFor("my post", () -> !shown(root(mine), "训练结束").isEmpty());
        // sheet picks 删除 from the toolbar menu, and text3 in the confirmation dialog deletes the
        // post, which finishes the screen.
        sheet(mine, "删除");
        dialog(mine).findViewById(R.id.text3).performClick();
        waitFor("post deleted", mine::isFinishing);
        // The backend then answers the detail with 动态不存在, and the circle list drops the row.
        assertTrue(post("3", "502").contains("动态不存在"));
        waitFor("list refreshed", () -> shown(root, "训练结束").isEmpty());
    }

    @Test
    public void emptyCommentRefusedAndServerErrorShown() {
        MainActivity main = openCircleTab("13800000003");
        View root = circleRoot(main);
        selectTab(root, 2);
        View row = row(root, "今天值夜班");
        row.performClick();
        Activity detail = startNext("post detail");
        waitFor("post", () -> !shown(root(detail), "今天值夜班").isEmpty());
        // Sending an empty comment is refused with a toast.
        detail.findViewById(R.id.button1).performClick();
        assertEquals("请输入要评论的内容", lastToast());
        detail.finish();

        // The post is deleted on the backend while the app still shows it, so reopening the old
        // row must surface the server's error as a toast.
        backend().call("8", "Circle/delCircle", "cid", "503");
        row.performClick();
        startNext("deleted post");
        waitFor("error shown", () -> lastToast() != null && lastToast().contains("不存在"));
    }

    @Test
    public void sameCityOppositeSexPosts() {
        // For user 3, located in 重庆市, only 山城的夜景 may appear; 重庆的火锅 and 今天值夜班 must not.
        backend().call("9", "Circle/add", "content", "山城的夜景");   // 孙悦, Chongqing
        backend().call("5", "Circle/add", "content", "重庆的火锅");   // 王磊, Chongqing
        locate(address(29.56, 106.55, "重庆市", "重庆市", "解放碑"));
        MainActivity main = openCircleTab("13800000003");
        // text1 in the circle header opens the same-city list, which also shows the located city's
        // name.
        circleRoot(main).findViewById(R.id.text1).performClick();
        View c = root(startNext("same city"));
        waitFor("Chongqing posts", () -> !shown(c, "山城的夜景").isEmpty() && shown(c, "今天值夜班").isEmpty());
        assertFalse(shown(c, "重庆市").isEmpty());
        assertTrue(shown(c, "重庆的火锅").isEmpty());
    }

    @Test
    public void memberPostsFromProfile() {
        MainActivity main = openCircleTab("13800000003");
        View root = circleRoot(main);
        selectTab(root, 2);
        // image1 on the row opens the author's profile, and TA的动态 there lists only that member's
        // posts.
        row(root, "去年的今天").findViewById(R.id.image1).performClick();
        Activity profile = startNext("profile");
        tap(root(profile), "TA的动态");
        Activity posts = startNext("member posts");
        View m = root(posts);
        waitFor("posts of 李强", () -> !shown(m, "去年的今天").isEmpty());
        assertTrue(shown(m, "训练结束").isEmpty());
        // Following from the member list is checked on the backend: user 3's type 2 listing must
        // now hold that member's post.
        tap(m, "关注");
        waitFor("followed", () -> !shown(m, "已关注").isEmpty());
        assertTrue(backend().call("3", "Circle/index", "type", "2", "page", "1").contains("去年的今天"));
    }

    @Test
    public void articlesAndFaq() {
        MainActivity main = openCircleTab("13800000003");
        // text2 opens the articles list, where 如何与军人恋爱 must not be listed and 军婚须知 must be.
        circleRoot(main).findViewById(R.id.text2).performClick();
        Activity love = startNext("articles");
        assertTrue(shown(root(love), "如何与军人恋爱").isEmpty());
        row(root(love), "军婚须知").performClick();
        Activity article = startNext("article");
        assertEquals("军婚须知", text(root(article), R.id.text1));
        WebView web = article.findViewById(R.id.wb_view);
        // The article body is loaded into the web view as data, so its text is matched directly.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("军婚受法律特别保护"));

        // The FAQ is reached through the mine tab's question entry.
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.question).performClick();
        Activity faq = startNext("FAQ");
        tap(root(faq), "忘记密码怎么办？");
        Activity answer = startNext("answer");
        WebView text = answer.findViewById(R.id.wb_view);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("通过短信验证码重置"));
    }

    @Test
    public void storiesReadCommentAndWrite() throws Exception {
        MainActivity main = openCircleTab("13800000003");
        circleRoot(main).findViewById(R.id.text4).performClick();
        FragmentActivity stories = (FragmentActivity) startNext("stories");
        View s = root(stories);
        row(s, "从相识到相守").performClick();
        FragmentActivity detail = (FragmentActivity) startNext("story");
        View d = root(detail);
        waitFor("story", () -> !shown(d, "我们在平台上相识").isEmpty());
        // A comment is written, shown, then tapped and deleted through the dialog's text4; the
        // backend's detail for story 701 must then have an empty commentsList.
        type(d, R.id.edit1, "祝福你们");
        d.findViewById(R.id.button1).performClick();
        waitFor("comment shown", () -> !shown(d, "祝福你们").isEmpty());
        tap(d, "祝福你们");
        dialog(detail).findViewById(R.id.text4).performClick();
        waitFor("comment deleted", () -> shown(d, "祝福你们").isEmpty());
        assertTrue(backend().call("3", "Circle/storyDetail", "cid", "701").contains("\"commentsList\":[]"));
        detail.finish();

        s.findViewById(R.id.fbRelease).performClick();
        FragmentActivity add = (FragmentActivity) startNext("write story");
        View a = root(add);
        // Sending the empty form is refused first, with a request to choose a status.
        toolbarRight(add);
        assertEquals("请选择状态", lastToast());
        // edit1 takes the partner's id, and text3 opens the status dialog, which btn_ok confirms.
        type(a, R.id.edit1, "7");
        a.findViewById(R.id.text3).performClick();
        dialog(add).findViewById(R.id.btn_ok).performClick();
        type(a, R.id.edit2, "相识一周年");
        type(a, R.id.edit3, "谢谢平台让我们相遇。");
        // image1 picks the cover and the first slot in recyclerView1 picks an inside picture, each
        // through pickImage with a fresh media-store picture.
        a.findViewById(R.id.image1).performClick();
        pickImage(add, picture("cover.png"));
        RecyclerView slots = a.findViewById(R.id.recyclerView1);
        slots.getChildAt(0).performClick();
        pickImage(add, picture("inside.png"));
        toolbarRight(add);
        waitFor("story sent", add::isFinishing);
        // Backend check: the story is listed with cuid 7, type 1, the title, a cover under hyy/
        // and inside images under hyy/.
        String mine = backend().call("3", "Circle/storyList", "type", "2", "page", "1");
        assertTrue(mine, mine.contains("\"cuid\":\"7\",\"type\":1,\"title\":\"相识一周年\",\"img\":\"" + backend().rootUrl() + "hyy/")
                && mine.contains("\"imgs\":\"" + backend().rootUrl() + "hyy/"));
        // Tab 1 of the stories screen must list the new story.
        selectTab(s, 1);
        waitFor("my story listed", () -> !shown(s, "相识一周年").isEmpty());
    }

    @Test
    public void storyForUnknownPartnerShowsServerError() throws Exception {
        MainActivity main = openCircleTab("13800000003");
        circleRoot(main).findViewById(R.id.text4).performClick();
        FragmentActivity stories = (FragmentActivity) startNext("stories");
        root(stories).findViewById(R.id.fbRelease).performClick();
        FragmentActivity add = (FragmentActivity) startNext("write story");
        View a = root(add);
        type(a, R.id.edit1, "99999");
        a.findViewById(R.id.text3).performClick();
        dialog(add).findViewById(R.id.btn_ok).performClick();
        type(a, R.id.edit2, "标题");
        type(a, R.id.edit3, "正文");
        a.findViewById(R.id.image1).performClick();
        pickImage(add, picture("cover.png"));
        // Without an inside picture, sending is refused with a toast.
        toolbarRight(add);
        assertEquals("请添加文章插图", lastToast());
        ((RecyclerView) a.findViewById(R.id.recyclerView1)).getChildAt(0).performClick();
        pickImage(add, picture("inside.png"));
        toolbarRight(add);
        // With both pictures the request reaches the server, which refuses the unknown partner id,
        // and the screen stays open.
        waitFor("error shown", () -> toastShown("对方ID不存在"));
        assertFalse(add.isFinishing());
    }
}
