/*
 * Butter Knife binding for SearchAddressActivity. The constructor looks up each bound id in the
 * source view, which defaults to the window's decor view. It casts each view and assigns it to the
 * activity's field, then attaches debounced click listeners on iv_back and tv_screen_type that
 * forward to onViewClicked. The required lookups throw if an id is absent from the layout. unbind
 * reverses all of this once; a second call throws.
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

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View ivBackView;

  private View tvScreenTypeView;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearchCompany = Utils.findRequiredViewAsType(source, R.id.et_search_company, "field 'etSearchCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_type, "field 'tvScreenType' and method 'onViewClicked'");
    target.tvScreenType = Utils.castView(view, R.id.tv_screen_type, "field 'tvScreenType'", TextView.class);
    tvScreenTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.rvSarchHistory = Utils.findRequiredViewAsType(source, R.id.rv_sarch_history, "field 'rvSarchHistory'", RecyclerView.class);
    target.rvSearchHometownResult = Utils.findRequiredViewAsType(source, R.id.rv_search_hometown_result, "field 'rvSearchHometownResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressActivity target = this.target;
    // target is cleared before the fields, so any repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearchCompany = null;
    target.tvScreenType = null;
    target.title = null;
    target.rvSarchHistory = null;
    target.rvSearchHometownResult = null;

    // Removing the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvScreenTypeView.setOnClickListener(null);
    tvScreenTypeView = null;
  }
}
