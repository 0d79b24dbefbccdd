/*
 * Bottom sheet built in code: a rounded white block of option rows separated by thin lines, with a
 * separate rounded cancel row beneath. The constructor only stores the data and window flags, and
 * onCreate builds the views and fits the window to the screen bottom at full width. Picking a row
 * dismisses the dialog and then reports its index; the cancel row, the back key and outside
 * touches go through cancel() and report nothing.
 */
package com.drametro.workzcb.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表，下方带"取消"按钮。点击某一项后关闭并回调该项的下标，取消或点击外部则不回调。
 */
public class ActionSheetDialog extends Dialog {

    /** 选项点击回调，which为选项下标（从0开始） */
    public interface ActionSheetListener {
        void onClick(int which);
    }

    private final String[] items;
    private final ActionSheetListener listener;

    public ActionSheetDialog(Context context, String[] items, ActionSheetListener listener) {
        super(context);
        // A null array is treated as no options, so only the cancel row shows.
        this.items = items == null ? new String[0] : items;
        this.listener = listener;
        // Requested in the constructor, before onCreate calls setContentView, which is the only
        // point where a window feature can still be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int margin = dp(10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackground(rounded());
        for (int i = 0; i < items.length; i++) {
            // Dividers go only between rows, never above the first: n items get n-1 one-pixel
            // lines.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                options.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // A copy that the click listener can capture, because the loop variable changes.
            final int index = i;
            TextView row = row(items[i], Color.parseColor("#333333"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closing when the listener runs,
                    // even if the listener opens another dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            options.addView(row);
        }
        // The rounded options block is left out when there are no items, so no empty white box
        // appears above the cancel row.
        if (items.length > 0) {
            root.addView(options);
        }

        TextView cancel = row("取消", Color.parseColor("#00A274"));
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener fires, as it does for an
                // outside touch.
                cancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners show against the dimmed
            // screen. The zero decor padding and full-width attributes let the 10dp root padding
            // set the only side margins.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return view;
    }

    private GradientDrawable rounded() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    /**
     * Converts dp to whole pixels, rounded. Example: dp(10) at density 3 gives 30.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }
}
