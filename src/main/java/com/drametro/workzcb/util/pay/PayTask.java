/*
 * Base for a payment job: holds a payload and the Activity set by attachActivity, runs through
 * execute(), and receives a result of type R via callback().
 */
package com.drametro.workzcb.util.pay;

import android.app.Activity;

public abstract class PayTask<T, R> {
    protected Activity activity;

    protected T payload;

    protected PayTask(T payload) {
        this.payload = payload;
    }

    protected void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 回调
     *
     * @param result 结果
     */
    public abstract void callback(R result);

    /**
     * 执行任务
     */
    protected abstract void execute();
}
