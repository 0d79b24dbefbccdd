/*
 * One page of list results: items of type T in list, and the server's total in page.total.
 */
package com.drametro.workzcb.framework.base.basebean;

import java.util.List;

/**
 * 分页列表数据：服务器的 {list, page:{total}}
 */
public class BaseListEntity<T> {
    public List<T> list;
    public Page page;

    public static class Page {
        public int total;
    }
}
