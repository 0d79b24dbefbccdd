/*
 * Connects a HomeFragment to the views of its inflated layout and later detaches it again. The
 * constructor looks up each view by id and writes the ones the fragment declares into its fields.
 * It gives nine clickable views a debounced listener that forwards every tap to the fragment's
 * single onViewClicked method, so that method has to tell taps apart by view id. The clickable
 * views are also kept in this object's own fields so unbind can remove their listeners. unbind
 * then nulls both sets of references and may run only once per binding.
 */
package com.drametro.workzcb.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.drametro.workzcb.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Views with click listeners, held here only so unbind can clear those listeners; the last four
   * of them are bound only for clicks and are never written to the fragment.
   */
  private View homeLocation;

  private View address;

  private View homeSrenTown;

  private View lookHometown;

  private View lookCompany;

  private View homeSreen;

  private View mapLow;

  private View startSearch;

  private View mapAdd;

  /**
   * Must run on the UI thread with source being the fragment's inflated root. A lookup throws if
   * an id is missing from that layout or the view is not of the cast type, and the quoted
   * description names the field or method in the message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_location, "field 'iv_home_location' and method 'onViewClicked'");
    target.iv_home_location = Utils.castView(view, R.id.iv_home_location, "field 'iv_home_location'", ImageView.class);
    homeLocation = view;
    // Debouncing drops a repeated tap that arrives before the previous one has been handled on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views the fragment reads but does not click are assigned directly, without keeping a copy
    // here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line_home = Utils.findRequiredView(source, R.id.view_line_home, "field 'view_line_home'");
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_sreen_town, "field 'tv_home_sreen_town' and method 'onViewClicked'");
    target.tv_home_sreen_town = Utils.castView(view, R.id.tv_home_sreen_town, "field 'tv_home_sreen_town'", TextView.class);
    homeSrenTown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_look_hometown, "field 'llayout_look_hometown' and method 'onViewClicked'");
    target.llayout_look_hometown = Utils.castView(view, R.id.llayout_look_hometown, "field 'llayout_look_hometown'", LinearLayout.class);
    lookHometown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_look_company, "field 'llayout_look_company' and method 'onViewClicked'");
    target.llayout_look_company = Utils.castView(view, R.id.llayout_look_company, "field 'llayout_look_company'", LinearLayout.class);
    lookCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SegmentTabLayout.class);
    target.fralyout_top = Utils.findRequiredViewAsType(source, R.id.fralyout_top, "field 'fralyout_top'", FrameLayout.class);
    target.searchCompanyResult = Utils.findRequiredViewAsType(source, R.id.search_company_result, "field 'searchCompanyResult'", RecyclerView.class);
    target.searchHometownResult = Utils.findRequiredViewAsType(source, R.id.search_hometown_result, "field 'searchHometownResult'", RecyclerView.class);
    // From here on the views only trigger onViewClicked, so the fragment has no field for them and
    // only this object holds them.
    view = Utils.findRequiredView(source, R.id.tv_home_sreen, "method 'onViewClicked'");
    homeSreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_low, "method 'onViewClicked'");
    mapLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_search, "method 'onViewClicked'");
    startSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_add, "method 'onViewClicked'");
    mapAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call super so these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_location = null;
    target.title = null;
    target.view_line = null;
    target.view_line_home = null;
    target.tv_address = null;
    target.tv_home_sreen_town = null;
    target.llayout_look_hometown = null;
    target.llayout_look_company = null;
    target.tl1 = null;
    target.fralyout_top = null;
    target.searchCompanyResult = null;
    target.searchHometownResult = null;

    // Each anonymous listener captures the fragment, so removing them keeps a view that outlives
    // this binding from holding on to the fragment.
    homeLocation.setOnClickListener(null);
    homeLocation = null;
    address.setOnClickListener(null);
    address = null;
    homeSrenTown.setOnClickListener(null);
    homeSrenTown = null;
    lookHometown.setOnClickListener(null);
    lookHometown = null;
    lookCompany.setOnClickListener(null);
    lookCompany = null;
    homeSreen.setOnClickListener(null);
    homeSreen = null;
    mapLow.setOnClickListener(null);
    mapLow = null;
    startSearch.setOnClickListener(null);
    startSearch = null;
    mapAdd.setOnClickListener(null);
    mapAdd = null;
  }
}
