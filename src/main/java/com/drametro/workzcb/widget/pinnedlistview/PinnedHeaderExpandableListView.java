/*
 * Keeps a copy of the current group's header drawn over the top of an expandable list, and lets
 * taps on a group row or on that copy expand or collapse the group. Every scroll callback and
 * every layout pass calls configureHeaderView with the first visible flat position. That method
 * asks the adapter for a state, fills the header through configureHeader, positions it and sets
 * headerVisible, which dispatchDraw and dispatchTouchEvent then read. Expansion is tracked both by
 * the list and, when the adapter implements PinnedHeaderAdapter, by its group click status, which
 * toggleGroup reads and writes.
 */
package com.drametro.workzcb.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 组头悬浮的ExpandableListView：滚动时在顶部绘制当前组的头部（setHeaderView设置），
 * 下一组到来时把它往上推。点击组或悬浮头部展开/收起该组，展开状态记录在适配器的groupClickStatus中（1展开，0收起）。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /** 适配器需实现此接口以提供悬浮头部 */
    public interface PinnedHeaderAdapter {
        /** 0 不显示，1 显示，2 被下一组往上推 */
        int getHeaderState(int groupPosition, int childPosition);

        /** 把组的内容填到头部，childPosition为-1表示组本身 */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Written by toggleGroup after every expand or collapse: 1 after expanding, 0 after
         * collapsing.
         */
        void setGroupClickStatus(int groupPosition, int status);

        /**
         * Read by toggleGroup in place of isGroupExpanded; only the value 1 counts as expanded.
         */
        int getGroupClickStatus(int groupPosition);
    }

    /**
     * Values returned by getHeaderState; any other value is handled like HEADER_GONE.
     */
    private static final int HEADER_GONE = 0;
    private static final int HEADER_VISIBLE = 1;
    private static final int HEADER_PUSHED_UP = 2;
    private static final int MAX_ALPHA = 255;

    /**
     * Non-null only when the adapter given to setAdapter implements PinnedHeaderAdapter; without
     * it the header is never shown.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    /**
     * Set only by configureHeaderView; it decides whether the header is drawn and whether touches
     * on it are captured.
     */
    private boolean headerVisible;
    /**
     * True from an ACTION_DOWN inside the visible header until the matching UP or CANCEL; while
     * true the list itself never sees the gesture.
     */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own scroll and group-click listener, so setting either listener from
        // outside stops header updates or toggling.
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /** 设置悬浮在顶部的头部view（一般与组布局相同） */
    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            // The header is never added as a child, so it may have no layout params, which
            // measureChild needs.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        // Forces onMeasure and onLayout so the new header gets a size and position.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs because, not being a child, it would otherwise
            // keep zero size.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top-left corner; configureHeaderView may then move it upward.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the children so it covers the top row.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    // 按下落在悬浮头部上时由头部处理整个手势，抬起时切换当前组
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Uses the header's current bounds, so a header pushed up only captures touches above
            // its visible bottom.
            headerTouched = headerVisible && ev.getY() <= headerView.getBottom()
                    && ev.getX() <= headerView.getRight();
        }
        if (!headerTouched) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
            if (action == MotionEvent.ACTION_UP && ev.getY() <= headerView.getBottom()) {
                // The header shows the group of the first visible row, so that group is toggled;
                // the group is -1 when that row belongs to no group.
                int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                if (group >= 0) {
                    toggleGroup(group);
                }
            }
        }
        // Every event of a captured gesture is consumed, MOVE included.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        toggleGroup(groupPosition);
        // Returning true suppresses the list's own expand/collapse, leaving toggleGroup as the
        // only path.
        return true;
    }

    private void toggleGroup(int groupPosition) {
        // If the adapter status and isGroupExpanded disagree, the adapter's value decides which
        // call is made.
        boolean expanded = pinnedAdapter != null
                ? pinnedAdapter.getGroupClickStatus(groupPosition) == 1
                : isGroupExpanded(groupPosition);
        if (expanded) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
        if (pinnedAdapter != null) {
            pinnedAdapter.setGroupClickStatus(groupPosition, expanded ? 0 : 1);
        }
        // Scrolls so the toggled group's row is at the top.
        setSelectedGroup(groupPosition);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void configureHeaderView(int firstVisiblePosition) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // Any missing piece hides the header rather than drawing stale content.
        if (headerView == null || pinnedAdapter == null || adapter == null || adapter.getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        // Flat positions count group rows and expanded child rows; the child is -1 when the first
        // row is a group row.
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || group >= adapter.getGroupCount()) {
            headerVisible = false;
            return;
        }
        int child = getPackedPositionChild(packed);
        int width = headerView.getMeasuredWidth();
        int height = headerView.getMeasuredHeight();
        switch (pinnedAdapter.getHeaderState(group, child)) {
            case HEADER_VISIBLE:
                pinnedAdapter.configureHeader(headerView, group, child, MAX_ALPHA);
                // Re-laid out only when moved, avoiding a layout call on every scroll.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, width, height);
                }
                headerVisible = true;
                break;
            case HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // Example: with a header height of 100 and the first row's bottom at 40, y = -60
                // and alpha = 255*40/100 = 102. The header then spans -60 to 40, ending where the
                // first row ends; a bottom of 100 or more gives y = 0 and full alpha.
                int bottom = first == null ? height : first.getBottom();
                int y = bottom < height ? bottom - height : 0;
                // The zero-height check prevents division by zero.
                int alpha = height == 0 ? MAX_ALPHA : MAX_ALPHA * (height + y) / height;
                pinnedAdapter.configureHeader(headerView, group, child, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, width, height + y);
                }
                headerVisible = true;
                break;
            case HEADER_GONE:
            default:
                headerVisible = false;
                break;
        }
        // 头部内容或位置变化后重绘
        invalidate();
    }
}
