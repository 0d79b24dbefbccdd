/*
 * RecyclerView that scrolls itself a few pixels at a time by re-posting a runnable every
 * pollInterval milliseconds. It pauses while a finger is down and resumes when it lifts. start and
 * stop set isPolling and add or remove the pending post. pollRequested stays true once start has
 * run, which is what lets a touch release restart the scrolling.
 */
package com.drametro.workzcb.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 通过postDelayed和Runnable实现的自动轮播RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Static, so setTime changes the delay for every instance, not just the one it is called on.
     * The default is 28 ms.
     */
    private static long pollInterval = 28;
    private boolean isPolling;
    private boolean pollRequested;
    PollRunnable pollTask = new PollRunnable(this);

    public AutoPollRecyclerView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
    }

    public void setTime(long time){
        pollInterval=time;
    }

    /**
     * 开始轮播
     */
    public void start() {
        // Stopping first removes any pending post, so repeated start calls keep a single chain of
        // posts rather than stacking several faster ones.
        if (isPolling) {
            stop();
        }
        pollRequested = true;
        isPolling = true;
        postDelayed(pollTask, pollInterval);
    }

    /**
     * 暂停轮播
     */
    public void stop() {
        try {
            isPolling = false;
            removeCallbacks(pollTask);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (pollRequested) {
                    start();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //开始触摸停止轮播
                if (isPolling) {
                    stop();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    static class PollRunnable implements Runnable {
        /**
         * A weak reference lets the view be garbage collected even while a post is still queued.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            try {
                AutoPollRecyclerView view = viewRef.get();

                if (view != null && view.isPolling & view.pollRequested) {
                    //设置轮播速度
                    int speedNormal = 2;
                    // 右到左，底到顶轮播,轮播到底 回到开始位置
                    if(!view.canScrollVertically(1)){
                        // When the list can't scroll further down, it jumps back to the first
                        // item, so the scrolling loops forever.
                        view.scrollToPosition(0);
                    }
                    // Each step moves 2 px on both axes. At the default 28 ms interval that is
                    // about 71 px per second.
                    view.scrollBy(speedNormal, speedNormal);
                    view.postDelayed(view.pollTask, pollInterval);
                }
            } catch (Exception e) {

            }
        }
    }

}
