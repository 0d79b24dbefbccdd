/*
 * Shared one-timer countdown: startTimer cancels any running timer before starting a new one. It
 * ticks every second and reports whole seconds left, then timerFinish.
 */
package com.drametro.workzcb.util;

import android.os.CountDownTimer;

/**
 * 倒计时：每秒回调剩余秒数，结束时回调 timerFinish
 */
public class CountDownHelper {

    private static final CountDownHelper instance = new CountDownHelper();
    private CountDownTimer timer;

    public static CountDownHelper getInstance() {
        return instance;
    }

    public void startTimer(int millis, final TimerCallback callback) {
        stopTimer();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59400 ms left is reported as 59.
                callback.timerRuning((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so timerFinish can start a new timer and stopTimer
                // afterwards won't cancel it.
                timer = null;
                callback.timerFinish();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface TimerCallback {
        void timerFinish();

        void timerRuning(int time);
    }
}
