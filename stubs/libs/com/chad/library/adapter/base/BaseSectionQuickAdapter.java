/*
 * Stands in for the BaseRecyclerViewAdapterHelper library (com.chad.library, 2.x): a small working
 * replacement with only the members this app calls. Own code written from the callers, not recalled
 * from the library's sources.
 */
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter over SectionEntity items: rows whose isHeader is true use sectionHeadResId and are bound
 * by convertHead, the others use layoutResId and are bound by convert.
 *
 * T is deliberately left unbounded (items must still be SectionEntity): the app overrides
 * convertHead both as convertHead(BaseViewHolder, MySectionEntity) and, on the same kind of
 * parameterised adapter, as convertHead(BaseViewHolder, SectionEntity). Two overloads with
 * different erasures serve both; the typed one forwards to the SectionEntity one by default.
 */
public abstract class BaseSectionQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    static final int SECTION_HEADER_VIEW = 0x7ff00010;

    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    /** Binds a section header row. Default: forwards to convertHead(K, SectionEntity). */
    protected void convertHead(K helper, T item) {
        // Not abstract, unlike the library; a subclass overriding neither variant leaves header
        // rows unbound.
        convertHead(helper, (SectionEntity) item);
    }

    /** Binds a section header row (untyped variant). Default: does nothing. */
    protected void convertHead(K helper, SectionEntity item) {
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A non-SectionEntity item fails here with ClassCastException at run time, which the
        // library's bound on T rejects at compile time.
        Object item = mData.get(position);
        return ((SectionEntity) item).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) return createBaseViewHolder(parent, mSectionHeadResId);
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
