/*
 * Callbacks for showing and hiding a loading indicator with a message.
 */
package com.drametro.workzcb.framework.base.loading;

public interface LoadingView {
    public void showLoading(boolean cancelable, String msg);

    void hideLoading();
}
