/*
 * Builds a dialog whose content is a centred spinner above a message, in code, on a rounded
 * background whose color and radius are set afterwards through the setters. The style argument is
 * not read.
 */
package com.drametro.workzcb.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drametro.workzcb.widget.title.TitleBarView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView messageView;
    /**
     * The same object is the layout's background, so setBgColor and setBgRadius change the visible
     * dialog directly.
     */
    private final GradientDrawable background = new GradientDrawable();

    /**
     * style 目前只有一种：转圈
     */
    public LoadingDialog(Context context, int style) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp at the system density, e.g. 20*3+0.5 → 60 px at density 3.
        int padding = TitleBarView.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(background);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // The window's own background is made transparent so only the rounded layout
            // background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLoadingColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    public void setBgColor(int color) {
        background.setColor(color);
    }

    public void setBgRadius(float radius) {
        // Radius is in dp: 8 becomes 24 px at density 3 (24.5 truncated).
        background.setCornerRadius(TitleBarView.dip2px(radius));
    }
}
