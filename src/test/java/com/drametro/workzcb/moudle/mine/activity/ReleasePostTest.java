/*
 * Drives the post-compose screen against the test server. Text, pictures and a video are picked
 * through faked picker results and published, and the newest community post is then fetched to
 * compare its content and uploaded files. Each test starts from open, which logs in a new user and
 * builds the screen from the intent its start method records. Helpers write files into the cache,
 * answer the picker with ClipData, and register video metadata with Robolectric's retriever
 * shadow. Failure cases cover a video without a frame, an ended session, an overlong video and an
 * empty post.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.PostListEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ReleasePostTest extends AppTestBase {

    private ReleasePostActivity screen;
    /**
     * Static, so each test logs in with a new mobile: "1391200" + 1000 gives "13912001000" first.
     */
    private static int phone = 1000;

    /** A new user, logged in, on the compose screen. */
    @Before
    public void open() {
        Accounts.loggedIn(server, "1391200" + phone++);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleasePostActivity.start(host);
        // Robolectric only records the started intent, so the compose screen is built from it.
        screen = Robolectric.buildActivity(ReleasePostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private File file(String name, String content) throws Exception {
        File f = new File(screen.getCacheDir(), name);
        // The content becomes the file's bytes, which tests later compare byte for byte with
        // server.storedFile.
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    private View cell(int grid, int position) {
        RecyclerView rv = screen.findViewById(grid);
        // Lets the grid lay out; otherwise findViewHolderForAdapterPosition can return null.
        shadowOf(screen.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile, picks the gallery, and the system picker answers with these files. */
    private void pickPictures(File... files) {
        // Position 0 is the add tile while fewer than nine pictures are picked.
        cell(R.id.rv_choose_pic, 0).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> rows = new ArrayList<>();
        // Finds the row by its visible text, so changing that label breaks this helper.
        sheet.findViewsWithText(rows, "从手机上传", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        answerPicker(files);
    }

    private void answerPicker(File... files) {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The first file starts the ClipData and the others are added after it, keeping their
        // order. Calling this with no files throws ArrayIndexOutOfBoundsException.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the answer as a RESULT_OK result to the request the screen started.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /** Picks an 8.6 s video, with this frame or none. */
    private void pickVideo(Bitmap frame) throws Exception {
        File video = file("v.mp4", "the video");
        // The 8600 ms duration is what the video test expects to see saved as "8".
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8600");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The frame is registered at time 1; with a null frame none exists, and the post is
        // expected to fail.
        if (frame != null) ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
        // Switches to video mode before tapping the video grid's add tile.
        screen.findViewById(R.id.rb_choose_video).performClick();
        cell(R.id.rv_choose_video, 0).performClick();
        answerPicker(video);
    }

    /** Taps post: the loading dialog closes, and the screen stays for another try. */
    private void postFails() {
        screen.findViewById(R.id.tv_releas_post).performClick();
        // Polls until the loading dialog closes; the screen must still be open afterwards.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /**
     * Subscribes on EventBus to the RELEASE_POST_SUCCESS tag and keeps the string it receives.
     */
    public static class Listener {
        String event;

        @Subscriber(tag = "RELEASE_POST_SUCCESS")
        public void released(String e) {
            event = e;
        }
    }

    /** Publishes (the community list is told) and returns the newest post of the community list. */
    private PostListEntity publish() {
        Listener community = new Listener();
        // Registered before the tap so the success event cannot be missed; it is unregistered once
        // the event has been seen.
        EventBus.getDefault().register(community);
        screen.findViewById(R.id.tv_releas_post).performClick();
        await(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        await(() -> community.event != null);
        EventBus.getDefault().unregister(community);
        // A one-element array because the subscribe lambda can only write to an effectively final
        // variable.
        Object[] list = {null};
        WorkzcbApi.getInstance().homePostList(-1, 2, 1).subscribe(l -> list[0] = l);
        await(() -> list[0] != null);
        // Unchecked cast of the emitted list, whose element 0 is taken as the newest post.
        return ((BaseListEntity<PostListEntity>) list[0]).list.get(0);
    }

    @Test
    public void textWithTwoPicturesIsFirstInTheCommunityList() throws Exception {
        ((EditText) screen.findViewById(R.id.et_release_content)).setText("今天发工资了");
        pickPictures(file("a.png", "picture A"), file("b.png", "picture B"));
        PostListEntity post = publish();
        assertEquals("今天发工资了", post.content);
        // Image paths come back comma-separated, in the order the pictures were picked.
        String[] imgs = post.imgs.split(",");
        assertArrayEquals("picture A".getBytes(), server.storedFile(imgs[0]));
        assertArrayEquals("picture B".getBytes(), server.storedFile(imgs[1]));
    }

    @Test
    public void videoIsUploadedWithItsLengthAndAFrame() throws Exception {
        pickVideo(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        PostListEntity post = publish();
        assertArrayEquals("the video".getBytes(), server.storedFile(post.video));
        // 8600 ms becomes "8", so the length is saved in whole seconds with the fraction dropped.
        assertEquals("8", post.video_time);
        // The registered frame must have been uploaded as videoFace with non-empty bytes.
        assertTrue(server.storedFile(post.videoFace).length > 0);
    }

    @Test
    public void aVideoWithoutAFrameIsNotPosted() throws Exception {
        pickVideo(null);
        postFails();
    }

    @Test
    public void aPictureUploadOfAnEndedSessionIsNotPosted() throws Exception {
        pickPictures(file("e.png", "picture E"));
        // The token is swapped after the pictures are picked, so the upload runs with an ended
        // session.
        Accounts.prefs().setToken("no-such-token");
        postFails();
    }

    @Test
    public void aVideoOverFifteenSecondsIsRefused() throws Exception {
        File video = file("long.mp4", "long video");
        // 16000 ms is over the 15-second limit, so the pick is refused with a toast.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "16000");
        screen.findViewById(R.id.rb_choose_video).performClick();
        cell(R.id.rv_choose_video, 0).performClick();
        answerPicker(video);
        assertEquals("录制视频不能超过15秒", ShadowToast.getTextOfLatestToast());
        // The count stays 1, the add tile alone, because the refused video was not added.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_choose_video)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyPostIsRefused() {
        View post = screen.findViewById(R.id.tv_releas_post);
        // The button starts out disabled, but the test expects performClick still to reach its
        // handler and show the toast.
        assertFalse(post.isEnabled());
        post.performClick();
        assertEquals("内容，图片，视频至少上传一项", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDeletedPictureIsNotPublished() throws Exception {
        pickPictures(file("c.png", "picture C"), file("d.png", "picture D"));
        // Position 1 holds C, the first picked picture, since the add tile sits at 0; only D
        // should be published.
        cell(R.id.rv_choose_pic, 1).findViewById(R.id.ll_del).performClick();
        PostListEntity post = publish();
        assertArrayEquals("picture D".getBytes(), server.storedFile(post.imgs));
    }

    @Test
    public void ofNinePicturesTheFirstIsPreviewedAndDeletingItKeepsTheOtherEight() throws Exception {
        File[] nine = new File[9];
        for (int i = 0; i < 9; i++) nine[i] = file(i + ".png", "picture " + i);
        pickPictures(nine);
        RecyclerView grid = screen.findViewById(R.id.rv_choose_pic);
        // Nine pictures fill the grid, so no add tile is shown and the count is exactly 9.
        assertEquals(9, grid.getAdapter().getItemCount());
        cell(R.id.rv_choose_pic, 0).performClick();
        ArrayList<View> shown = new ArrayList<>();
        // Tapping the first picture opens a preview that shows "1/9".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, "1/9", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        cell(R.id.rv_choose_pic, 0).findViewById(R.id.ll_del).performClick();
        // Still 9 after the delete: eight pictures plus the add tile, which comes back.
        assertEquals(9, grid.getAdapter().getItemCount());
        PostListEntity post = publish();
        String[] imgs = post.imgs.split(",");
        assertEquals(8, imgs.length);
        // The first stored image is picture 1, because picture 0 was deleted.
        assertArrayEquals("picture 1".getBytes(), server.storedFile(imgs[0]));
    }
}
