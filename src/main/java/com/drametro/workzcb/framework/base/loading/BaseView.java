/*
 * Empty marker interface that PageStateView extends for page-state views.
 */
package com.drametro.workzcb.framework.base.loading;

public interface BaseView {

}
