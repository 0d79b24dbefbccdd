/*
 * Runs a once-per-second countdown on the view's own message queue. start saves the text, disables
 * the view and posts tick; each tick decrements remaining and reposts itself until it reaches
 * zero. At zero, stop restores the text and enabled state. Detaching also calls stop, so no tick
 * outlives the window.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 发送验证码按钮：start()后倒计时60秒（显示"60s"并禁用），结束后恢复原文字并可再次点击
 */
public class SendCodeButton extends TextView {
    private static final int COUNT_SECONDS = 60;
    private CharSequence originalText;
    private int remaining;
    /**
     * Stops a second start from posting a second tick chain during a countdown.
     */
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // From 60 the label reads 60s, 59s … 1s; the tick that brings remaining to 0 calls
            // stop, about 60 s after start.
            remaining--;
            if (remaining > 0) {
                setText(remaining + "s");
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public SendCodeButton(Context context) {
        this(context, null);
    }

    public SendCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时，已在倒计时中则忽略 */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        originalText = getText();
        remaining = COUNT_SECONDS;
        setEnabled(false);
        setSelected(false);
        setText(remaining + "s");
        postDelayed(tick, 1000);
    }

    /** 是否正在倒计时 */
    public boolean isStart() {
        return started;
    }

    private void stop() {
        removeCallbacks(tick);
        started = false;
        setText(originalText);
        setEnabled(true);
        // After the countdown the view is left selected, whatever its state before start.
        setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (started) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
