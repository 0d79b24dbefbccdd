/*
 * Builds one tag view per adapter item and toggles each tag's selected state on click. It keeps
 * the selected positions in click order and reports a copy of them after every change.
 */
package com.drametro.workzcb.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局：点一下选中、再点取消（选中的标签 isSelected），选中集合变化时回调。
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    /**
     * Positions in the order they were selected; each position appears at most once.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts with nothing selected and rebuilds every tag view.
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // This replaces any click listener the adapter put on the view.
            tag.setOnClickListener(v -> {
                // Set.remove returns false when the position was absent, which turns one line into
                // a toggle: absent is added, present is removed.
                if (!selected.remove(position)) selected.add(position);
                tag.setSelected(selected.contains(position));
                // The return value of onTagClick is not used; the toggle has already happened.
                if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, this);
                // Listeners get a copy, so keeping or changing it does not touch the internal set.
                if (onSelectListener != null) onSelectListener.onSelected(new LinkedHashSet<>(selected));
            });
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }
}
