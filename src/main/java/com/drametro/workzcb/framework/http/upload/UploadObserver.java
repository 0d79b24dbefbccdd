/*
 * Adapts an RxJava DefaultObserver into upload callbacks. onNext and onError forward to the
 * success and failure hooks, completion is ignored, and onProgressChange turns byte counts into a
 * whole percentage.
 */
package com.drametro.workzcb.framework.http.upload;

/**
 * 上传callback
 */

public abstract class UploadObserver<T> extends io.reactivex.observers.DefaultObserver<T> {

    @Override
    public void onNext(T o) {
        onUpLoadSuccess(o);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 提供给界面获取上传进度
     */
    public void onProgressChange(long currentBytesCount, long totalBytesCount) {
        // Multiplying in long before dividing truncates to a whole percent; for example, 512 of
        // 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (currentBytesCount * 100 / totalBytesCount);
        this.onProgress(progress);
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
