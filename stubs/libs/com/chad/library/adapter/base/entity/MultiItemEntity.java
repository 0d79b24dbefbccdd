/*
 * Stands in for the BaseRecyclerViewAdapterHelper library (com.chad.library, 2.x): a small working
 * replacement with only the members this app calls. Own code written from the callers, not recalled
 * from the library's sources.
 */
package com.chad.library.adapter.base.entity;

/** Item of a BaseMultiItemQuickAdapter; the type selects the row layout (see addItemType). */
public interface MultiItemEntity {
    int getItemType();
}
