/*
 * Reduces AppBarLayout offset updates to three states. It calls onStateChanged only when the state
 * differs from the last one seen, so subclasses get one callback per transition rather than one
 * per scroll step.
 */
package com.drametro.workzcb.framework.tools;

import android.support.design.widget.AppBarLayout;

/**
 * 对子appbar状态监控
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starting at IDLE means the first partial-scroll offset fires nothing, while a first offset
     * of 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 is fully expanded. With a scroll range of 300, an offset of -300 or
        // beyond is COLLAPSED and -150 is IDLE.
        if (verticalOffset == 0) {
            if (this.currentState != State.EXPANDED) {
                this.onStateChanged(appBarLayout, State.EXPANDED);
            }
            this.currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.currentState != State.COLLAPSED) {
                this.onStateChanged(appBarLayout, State.COLLAPSED);
            }
            this.currentState = State.COLLAPSED;
        } else {
            if (this.currentState != State.IDLE) {
                this.onStateChanged(appBarLayout, State.IDLE);
            }
            this.currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

     public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
