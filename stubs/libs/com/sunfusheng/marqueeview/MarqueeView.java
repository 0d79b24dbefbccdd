// Stand-in for sunfusheng's MarqueeView (com.sunfusheng.marqueeview): working replacement with the
// members this app calls. A ViewFlipper that shows the given texts one at a time, one line each,
// switching every three seconds with the given in/out animations.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only ViewFlipper here, so the interval is always three seconds; the library
     * reads its own XML attributes such as mvInterval, mvTextSize and mvTextColor.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    public void startWithList(List<? extends CharSequence> notices, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        if (inAnimResId != 0) {
            setInAnimation(getContext(), inAnimResId);
        }
        if (outAnimResId != 0) {
            setOutAnimation(getContext(), outAnimResId);
        }
        if (notices == null) {
            return;
        }
        for (CharSequence notice : notices) {
            TextView line = new TextView(getContext());
            line.setText(notice);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
