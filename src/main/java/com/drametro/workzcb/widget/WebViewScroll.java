/*
 * WebView that classifies each scroll change as reaching the bottom, sitting at the top, or
 * mid-scroll, and forwards it to one optional ScrollListener.
 */
package com.drametro.workzcb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewScroll extends WebView {
    public WebViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is in CSS pixels, so scaling converts it to view pixels. The bottom
        // counts as reached when the viewport bottom is within 1 px of it, e.g. 2000 vs 1999.5.
        float contentHeight = getContentHeight() * getScale();
        float top = getHeight() + getScrollY();
        if (scrollListener != null) {
            if (Math.abs(contentHeight - top) < 1) {//WebView滑动到底部
                scrollListener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {//WebView头部
                scrollListener.onPageTop(l, t, oldl, oldt);
            } else {//正在滑动
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getScrollY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

        }
        return super.onTouchEvent(ev);
    }

    private ScrollListener scrollListener;

    /**
     * Passing null turns notifications off; only one listener is held, and a new one replaces the
     * old.
     */
    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * All three callbacks receive the raw new and old scroll offsets.
     */
    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

    }
}
