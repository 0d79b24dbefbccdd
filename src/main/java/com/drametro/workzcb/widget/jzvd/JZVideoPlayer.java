/*
 * Plays a video in place inside its own frame using a system VideoView hidden until a click. A
 * single static reference holds the player that is playing now: starting any player first stops
 * the previous one, and completion or releaseAllVideos stops it. onStateChanged lets subclasses
 * react to the start and the stop.
 */
package com.drametro.workzcb.widget.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 列表里的视频播放器：setUp 给地址，点击后用系统的 VideoView 在原位播放；同一时间只播放一个。
 */
public class JZVideoPlayer extends FrameLayout {
    /** The player that is playing now, if any. */
    private static JZVideoPlayer current;

    /**
     * Set by setUp; a null or empty value makes a click do nothing.
     */
    public String url;
    public int screen;
    public Object[] objects;
    /** The list row this player belongs to. */
    public int position;
    public int positionInList;
    protected VideoView videoView;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The whole frame is the play button; only the click listener calls startVideo.
        setOnClickListener(v -> startVideo());
    }

    /** A new address stops what this player was playing. */
    public void setUp(String url, int screen, Object... objects) {
        // Only the playing player is stopped. Rebinding an idle player leaves the one that is
        // playing elsewhere untouched.
        if (current == this) releaseAllVideos();
        this.url = url;
        this.screen = screen;
        this.objects = objects;
    }

    public void startVideo() {
        if (url == null || url.isEmpty()) return;
        // Stops whatever plays now, this player included, so a second click restarts from the
        // beginning.
        releaseAllVideos();
        current = this;
        videoView.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        // At the end of the video the player stops itself, hides the video and signals the stop.
        videoView.setOnCompletionListener(mp -> releaseAllVideos());
        videoView.start();
        onStateChanged(true);
    }

    /** true while playing: the standard player hides its cover. */
    protected void onStateChanged(boolean playing) {
    }

    public boolean isPlaying() {
        // True from startVideo until the next release, whether or not frames are already showing.
        return current == this;
    }

    public static void releaseAllVideos() {
        JZVideoPlayer player = current;
        // The reference is cleared before the callbacks run, so isPlaying is already false inside
        // onStateChanged(false).
        current = null;
        if (player != null) {
            player.videoView.stopPlayback();
            player.videoView.setVisibility(GONE);
            player.onStateChanged(false);
        }
    }

    /**
     * A list row coming back on screen. Playback here never leaves its row (no small window), so a
     * row's player only needs to be stopped when it is reused for another video (setUp).
     */
    public static void onChildViewAttachedToWindow(View view, int jzvdId) {
    }
}
