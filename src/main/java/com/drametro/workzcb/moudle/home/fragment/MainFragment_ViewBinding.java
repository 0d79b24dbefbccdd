/*
 * Wires MainFragment to its layout. Each field is looked up by id in source, and nine views share
 * one debounced listener that calls onViewClicked with the clicked view. Every clickable view goes
 * through click, which attaches the listener and also records the view, so unbind can later detach
 * exactly the listeners it added. unbind may run only once; afterwards the fragment's view fields
 * are null and a second call throws.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.drametro.workzcb.R;
import com.drametro.workzcb.util.AutoPollRecyclerView;
import com.flyco.tablayout.CommonTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MainFragment's views by id and routes the nine views of its @OnClick to onViewClicked.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;
  /** The clicked views, kept so unbind can detach their listeners. */
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // One listener instance serves all nine views; onViewClicked tells them apart by the view it
    // receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // click returns the view it found, and castView then checks that it is a TextView before
    // assigning the field.
    target.tvAddress = Utils.castView(click(source, R.id.tv_address, "tvAddress", listener), R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ctlayoutChangeType = Utils.findRequiredViewAsType(source, R.id.ctlayout_change_type, "field 'ctlayoutChangeType'", CommonTabLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrFrameLayout.class);
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
    target.company_name1 = Utils.findRequiredViewAsType(source, R.id.company_name1, "field 'company_name1'", TextView.class);
    target.company_name2 = Utils.findRequiredViewAsType(source, R.id.company_name2, "field 'company_name2'", TextView.class);
    target.company_name3 = Utils.findRequiredViewAsType(source, R.id.company_name3, "field 'company_name3'", TextView.class);
    target.logo1 = Utils.castView(click(source, R.id.img_logo1, "logo1", listener), R.id.img_logo1, "field 'logo1'", ImageView.class);
    target.logo2 = Utils.castView(click(source, R.id.img_logo2, "logo2", listener), R.id.img_logo2, "field 'logo2'", ImageView.class);
    target.logo3 = Utils.castView(click(source, R.id.img_logo3, "logo3", listener), R.id.img_logo3, "field 'logo3'", ImageView.class);
    target.exchange = Utils.castView(click(source, R.id.exchange, "exchange", listener), R.id.exchange, "field 'exchange'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.gongContent = Utils.findRequiredViewAsType(source, R.id.gongyouquancycle, "field 'gongContent'", AutoPollRecyclerView.class);
    // These four views have no field in the fragment; they are bound only for their clicks.
    click(source, R.id.tv_start_search, null, listener);
    click(source, R.id.zaogonzuo, null, listener);
    click(source, R.id.siminrenzen, null, listener);
    click(source, R.id.jianli, null, listener);
  }

  private View click(View source, int id, String field, View.OnClickListener listener) {
    // Builds the error text for a missing view. With a field, tvAddress gives "field 'tvAddress'
    // and method 'onViewClicked'"; with null, only "method 'onViewClicked'" remains.
    View view = Utils.findRequiredView(source, id, (field == null ? "" : "field '" + field + "' and ") + "method 'onViewClicked'");
    view.setOnClickListener(listener);
    // Views are recorded in the order they are attached; this list is the only record of which
    // views need detaching.
    clickViews.add(view);
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvAddress = null;
    target.ctlayoutChangeType = null;
    target.rvContent = null;
    target.ptr_layout = null;
    target.rvCompany = null;
    target.company_name1 = null;
    target.company_name2 = null;
    target.company_name3 = null;
    target.logo1 = null;
    target.logo2 = null;
    target.logo3 = null;
    target.exchange = null;
    target.scrollView = null;
    target.gongContent = null;

    // Removes every listener that click added, then empties the list so the views are no longer
    // referenced.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
