/*
 * Stands in for the BaseRecyclerViewAdapterHelper library (com.chad.library, 2.x): a small working
 * replacement with only the members this app calls. Own code written from the callers, not recalled
 * from the library's sources.
 */
package com.chad.library.adapter.base.entity;

/** A section list row: either a header (isHeader, header text) or a content row wrapping t. */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
