/*
 * Wires SearchCompanyActivity to its layout. Plain fields are looked up by id and type-checked,
 * and five views share one debounced listener that calls onViewClicked with the clicked view. Each
 * clickable view is also stored in its own field of this class, because unbind nulls the
 * activity's fields first and still needs the views afterwards to remove their listeners. unbind
 * may run only once; after it, every bound field is null.
 */
package com.drametro.workzcb.moudle.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the views and click handlers of SearchCompanyActivity. unbind reverses every step done in
 * the constructor.
 */
public class SearchCompanyActivity_ViewBinding implements Unbinder {
  private SearchCompanyActivity target;

  /**
   * These View fields hold the five clickable views for unbind; text_search has no activity field,
   * so its holder is the only reference to it.
   */
  private View ivBackView;

  private View tvScreenTypeView;

  private View llayoutChangeCompanyMapView;

  private View tvLocationAddressView;

  private View textSearchView;

  @UiThread
  public SearchCompanyActivity_ViewBinding(SearchCompanyActivity target) {
    // Binding against the window's decor view searches the whole screen for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCompanyActivity_ViewBinding(final SearchCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Shared by all five clickable views; the activity tells them apart by the view passed in.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // Each clickable view goes through the same four steps: find it or throw, cast it into the
    // activity's field, keep it here, and attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(click);
    target.etSearchCompany = Utils.findRequiredViewAsType(source, R.id.et_search_company, "field 'etSearchCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_type, "field 'tvScreenType' and method 'onViewClicked'");
    target.tvScreenType = Utils.castView(view, R.id.tv_screen_type, "field 'tvScreenType'", TextView.class);
    tvScreenTypeView = view;
    view.setOnClickListener(click);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.rvSearchCompanyResult = Utils.findRequiredViewAsType(source, R.id.rv_search_company_result, "field 'rvSearchCompanyResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llayout_change_company_map, "field 'llayoutChangeCompanyMap' and method 'onViewClicked'");
    target.llayoutChangeCompanyMap = Utils.castView(view, R.id.llayout_change_company_map, "field 'llayoutChangeCompanyMap'", LinearLayout.class);
    llayoutChangeCompanyMapView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onViewClicked'");
    target.tvLocationAddress = Utils.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    tvLocationAddressView = view;
    view.setOnClickListener(click);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    // viewLine is bound as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The description names only the method, because text_search is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.text_search, "method 'onViewClicked'");
    textSearchView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearchCompany = null;
    target.tvScreenType = null;
    target.title = null;
    target.rvSearchCompanyResult = null;
    target.llayoutChangeCompanyMap = null;
    target.tvLocationAddress = null;
    target.ptrLayout = null;
    target.viewLine = null;

    // Removing the listeners means the views no longer reach the activity through the shared
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvScreenTypeView.setOnClickListener(null);
    tvScreenTypeView = null;
    llayoutChangeCompanyMapView.setOnClickListener(null);
    llayoutChangeCompanyMapView = null;
    tvLocationAddressView.setOnClickListener(null);
    tvLocationAddressView = null;
    textSearchView.setOnClickListener(null);
    textSearchView = null;
  }
}
