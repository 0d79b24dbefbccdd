/*
 * Keeps an activity's content view sized to the visible window area, so when the soft keyboard
 * shrinks that area the content shrinks with it. assistActivity attaches a global-layout listener
 * to the first child of the content frame. The listener holds the instance alive without any other
 * reference. On each layout pass it recomputes the visible height and resizes only when that
 * height has changed.
 */
package com.drametro.workzcb.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always resizes.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Call after the content view is set: the content frame must already have a child, and that
     * child's layout params are cast to FrameLayout.LayoutParams.
     */
    public static void assistActivity(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardResizeHelper.this.possiblyResizeChildOfContent();
            }
        });
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = this.computeUsableHeight();
        if (usableHeightNow != this.usableHeightPrevious) {
            int usableHeightSansKeyboard = this.contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Hiding more than a quarter of the root height is taken as the keyboard showing. With
            // a root of 2000 and a visible height of 1200, the difference 800 exceeds 500 and the
            // height becomes 2000 - 800 = 1200. With a visible height of 1900 it becomes 1900.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                this.contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                this.contentLayoutParams.height = usableHeightNow;
            }
            this.contentView.requestLayout();
            this.usableHeightPrevious = usableHeightNow;
        }

    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }
}
