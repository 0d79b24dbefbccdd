/*
 * Changes how an AppBarLayout handles flings inside a CoordinatorLayout. onNestedPreScroll records
 * whether the latest drag moved down, and onNestedFling forces the fling velocity's sign to agree
 * with that direction before passing it on. For an upward fling from a RecyclerView, it also
 * decides whether the fling is marked consumed.
 */
package com.drametro.workzcb.framework.tools;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 调整AppBarLayout嵌套滚动时的fling方向
 */

public final class FlingBehavior extends AppBarLayout.Behavior {
    private static final int CHILD_POSITION_THRESHOLD = 3;
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // For example, a velocity of 800 after a drag with negative dy becomes -800; a velocity of
        // zero is left as is.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // The fling is marked consumed only when the first visible row's adapter position is
            // above 3, that is 4 or later; near the top of the list it is not.
            consumed = childAdapterPosition > CHILD_POSITION_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Set after the super call on every pre-scroll, so onNestedFling sees the direction of the
        // most recent drag step.
        scrollingDown = dy > 0;
    }
}
