/*
 * Stands in for the BaseRecyclerViewAdapterHelper library (com.chad.library, 2.x): a small working
 * replacement with only the members this app calls. Own code written from the callers, not recalled
 * from the library's sources.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose row layout is chosen by each item's getItemType() (register with addItemType).
 * Items implementing IExpandable can be expanded/collapsed: their sub items are inserted into /
 * removed from the data list right below them.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) throw new IllegalStateException("No layout added for item type " + viewType);
        return createBaseViewHolder(parent, layout);
    }

    /** Expands the IExpandable item at this adapter position; returns the number of rows added. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = getItem(position - getHeaderLayoutCount());
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) return 0;
        IExpandable expandable = (IExpandable) item;
        List<T> subs = expandable.getSubItems();
        expandable.setExpanded(true);
        int count = subs == null ? 0 : subs.size();
        if (count > 0) mData.addAll(position - getHeaderLayoutCount() + 1, subs);
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /** Collapses the IExpandable item at this adapter position; returns the number of rows removed. */
    public int collapse(int position, boolean animate) {
        T item = getItem(position - getHeaderLayoutCount());
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) return 0;
        int removed = removeSubItems((IExpandable) item);
        ((IExpandable) item).setExpanded(false);
        notifyItemChanged(position);
        if (removed > 0) notifyItemRangeRemoved(position + 1, removed);
        return removed;
    }

    private int removeSubItems(IExpandable parent) {
        List<?> subs = parent.getSubItems();
        if (subs == null) return 0;
        int removed = 0;
        for (Object sub : subs) {
            int index = mData.indexOf(sub);
            if (index < 0) continue;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                removed += removeSubItems((IExpandable) sub);
                ((IExpandable) sub).setExpanded(false);
            }
            mData.remove(index);
            removed++;
        }
        return removed;
    }

    /** Adapter position of the expanded item whose sub items contain this item, or -1. */
    public int getParentPosition(T item) {
        int index = mData.indexOf(item);
        for (int i = index - 1; i >= 0; i--) {
            Object candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List<?> subs = ((IExpandable) candidate).getSubItems();
                if (subs != null && subs.contains(item)) return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** Also drops an expanded item's rows and takes the item out of its parent's sub items. */
    @Override
    public void remove(int position) {
        T item = getItem(position);
        if (item == null) return;
        int parent = getParentPosition(item);
        if (item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            collapse(position + getHeaderLayoutCount(), false);
        }
        if (parent >= 0) {
            List<?> subs = ((IExpandable) mData.get(parent - getHeaderLayoutCount())).getSubItems();
            subs.remove(item);
        }
        super.remove(position);
    }
}
