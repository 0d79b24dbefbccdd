/*
 * Adds a full-size cover image over the player that hides while playing and shows again when
 * stopped.
 */
package com.drametro.workzcb.widget.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 带封面的播放器：未播放时显示封面图（thumbImageView），点击播放。
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the VideoView, so it is drawn on top. An ImageView is not clickable by
        // default, so taps on the cover still reach the player's click listener.
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStateChanged(boolean playing) {
        thumbImageView.setVisibility(playing ? GONE : VISIBLE);
    }
}
