/*
 * Keeps a presenter's view only through a weak reference, so the presenter never keeps the view
 * alive. attachView replaces any earlier reference and detacheView drops it.
 */
package com.drametro.workzcb.framework.base.presenter;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {
    /**
     * 对 View 的弱引用
     */
    protected WeakReference<T> viewRef;

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    public void detacheView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Returns null after detach, or once the view has been collected.
     */
    public T getView() {
        if (viewRef != null) {
            return viewRef.get();
        } else {
            return null;
        }

    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

}
