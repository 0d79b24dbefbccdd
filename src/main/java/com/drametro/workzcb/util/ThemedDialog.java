/*
 * Shows a caller-built view as a dialog with no title bar, with back-key and outside-touch
 * cancelling chosen by the caller.
 */
package com.drametro.workzcb.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 以传入的View为内容的对话框
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
