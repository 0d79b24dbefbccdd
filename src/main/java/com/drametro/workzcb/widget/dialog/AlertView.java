/*
 * Wraps an AlertDialog.Builder. Content setters pass straight to the builder and return this for
 * chaining. Style setters only record a size or colour and then call applyStyle, which does
 * nothing until the dialog is showing. show() builds the dialog, shows it, then applies everything
 * recorded, so styles set before or after show() both end up on the views.
 */
package com.drametro.workzcb.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 对AlertDialog.Builder的简单封装：内容设置可链式调用，show()之后再把字号、颜色应用到对话框的标题、内容和按钮上。
 * 字号、颜色和setCanceledOnTouchOutside在show()前后调用均可。
 */
public class AlertView {
    private final AlertDialog.Builder builder;
    /**
     * Null until show(); each show() replaces it with a new dialog built from the builder.
     */
    private AlertDialog dialog;
    private boolean canceledOnTouchOutside = true;

    /**
     * A unit of -1 marks a size as not set, because valid TypedValue units are zero or more. The
     * Integer colours below use null the same way.
     */
    private int titleSizeUnit = -1;
    private float titleSize;
    private int messageSizeUnit = -1;
    private float messageSize;
    private int buttonSizeUnit = -1;
    private float buttonSize;
    private Integer titleColor;
    private Integer messageColor;
    private Integer neutralColor;
    private Integer negativeColor;
    private Integer positiveColor;

    public AlertView(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertView setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public AlertView setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertView setMessage(int message) {
        builder.setMessage(message);
        return this;
    }

    public AlertView setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public AlertView setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertView setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertView setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertView setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** 自定义内容view，代替message显示 */
    public AlertView setView(View view) {
        builder.setView(view);
        return this;
    }

    /** 对话框关闭时回调，show()前后调用均可 */
    public AlertView setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Set on the builder for later dialogs, and on the current one too, because a dialog
        // already created does not read the builder again.
        builder.setOnDismissListener(listener);
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

    /** 创建并显示对话框，然后应用字号和颜色 */
    public void show() {
        dialog = builder.create();
        // The stored flag is applied to each new dialog, so a value set before show() is kept.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // The title, message and buttons can only be found after show(), so styling has to come
        // after it.
        applyStyle();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Example: setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 18) before show() only stores the
     * values, which show() applies later; after show() it resizes the title at once.
     */
    public AlertView setTitleTextSize(int unit, float size) {
        titleSizeUnit = unit;
        titleSize = size;
        return applyStyle();
    }

    public AlertView setMessageTextSize(int unit, float size) {
        messageSizeUnit = unit;
        messageSize = size;
        return applyStyle();
    }

    /** 三个按钮使用同一字号 */
    public AlertView setButtonTextSize(int unit, float size) {
        buttonSizeUnit = unit;
        buttonSize = size;
        return applyStyle();
    }

    public AlertView setTitleTextColor(int color) {
        titleColor = color;
        return applyStyle();
    }

    public AlertView setMessageTextColor(int color) {
        messageColor = color;
        return applyStyle();
    }

    public AlertView setNeutralButtonTextColor(int color) {
        neutralColor = color;
        return applyStyle();
    }

    public AlertView setNegativeButtonTextColor(int color) {
        negativeColor = color;
        return applyStyle();
    }

    public AlertView setPositiveButtonTextColor(int color) {
        positiveColor = color;
        return applyStyle();
    }

    // 对话框显示后才有这些view，未显示时什么也不做
    private AlertView applyStyle() {
        // Called by every style setter and by show(). Each call reapplies every recorded style,
        // not just the one that changed.
        if (dialog == null || !dialog.isShowing()) {
            return this;
        }
        // The title view has the appcompat id, because the dialog is the support-library
        // AlertDialog.
        style((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle),
                titleSizeUnit, titleSize, titleColor);
        style((TextView) dialog.findViewById(android.R.id.message), messageSizeUnit, messageSize, messageColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), buttonSizeUnit, buttonSize, neutralColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), buttonSizeUnit, buttonSize, negativeColor);
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), buttonSizeUnit, buttonSize, positiveColor);
        return this;
    }

    /**
     * Views that are absent (no title, no such button) are skipped, and only the values that were
     * set are applied.
     */
    private static void style(TextView view, int unit, float size, Integer color) {
        if (view == null) {
            return;
        }
        if (unit >= 0) {
            view.setTextSize(unit, size);
        }
        if (color != null) {
            view.setTextColor(color);
        }
    }
}
