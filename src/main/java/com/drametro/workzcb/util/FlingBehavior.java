/*
 * AppBarLayout behavior that corrects the sign of a fling velocity to match the last nested scroll
 * direction. For RecyclerView targets flinging toward the top, it also sets the consumed flag from
 * how far down the list is. onNestedPreScroll records the direction, which the next onNestedFling
 * reads.
 */
package com.drametro.workzcb.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * 第一个可见item的位置阈值
     */
    private static final int FIRST_VISIBLE_THRESHOLD = 3;

    private boolean wasScrollingDown;

    public FlingBehavior () {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // A positive velocity after an upward drag, or a negative one after a downward drag, is
        // negated. Afterwards a nonzero velocity is positive exactly when the last dy was
        // positive.
        if ((velocityY > 0 && !wasScrollingDown) || (velocityY < 0 && wasScrollingDown)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Overwrites the incoming flag. A first visible child at adapter position 5 gives
            // true; position 3 or less gives false.
            consumed = childAdapterPosition > FIRST_VISIBLE_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        wasScrollingDown = dy > 0;
    }
}
