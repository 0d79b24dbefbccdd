// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): working replacement with the
// members this app calls. The tabs of CommonTabLayout built from setTabData(titles) inside an
// accent-coloured outline; the current segment is filled with the accent colour and has white text.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class SegmentTabLayout extends CommonTabLayout {
    private static final int ACCENT = 0xFF00A274;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), ACCENT);
        outline.setColor(Color.TRANSPARENT);
        setBackground(outline);
    }

    /**
     * Null titles throw NullPointerException in the loop and an empty array gives an empty row,
     * while FlycoTabLayout throws IllegalStateException for both.
     */
    public void setTabData(String[] titles) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (final String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        setTabData(tabs);
    }

    @Override
    protected void style(TextView tab, CustomTabEntity entity, boolean selected) {
        tab.setTextColor(selected ? Color.WHITE : ACCENT);
        tab.setBackgroundColor(selected ? ACCENT : Color.TRANSPARENT);
    }
}
