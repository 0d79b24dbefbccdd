/*
 * Connects VoucherCenterActivity to its layout. The constructor looks up each annotated view under
 * the given root, stores it in the activity's matching field, and sends clicks on five of those
 * views to onViewClicked. unbind undoes all of this in one pass by clearing the activity's view
 * fields and removing the click listeners. A binding can be released only once.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusLinearLayout;

public class VoucherCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private VoucherCenterActivity target;

  /**
   * These five views are kept because unbind must remove their click listeners; the other bound
   * views have no listener, so no reference to them is needed here.
   */
  private View ruleVoucherView;

  private View voucherButtonView;

  private View recordVoucherView;

  private View recordFriendView;

  private View voucherDtilView;

  @UiThread
  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherCenterActivity_ViewBinding(final VoucherCenterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw instead of returning null when an id is missing or the view has
    // another type; the description string names the field in that error.
    target.tv_voucher_num = Utils.findRequiredViewAsType(source, R.id.tv_voucher_num, "field 'tv_voucher_num'", TextView.class);
    // findRequiredView followed by castView keeps the untyped view for the listener and the typed
    // view for the field.
    view = Utils.findRequiredView(source, R.id.btn_rule_voucher, "field 'btn_rule_voucher' and method 'onViewClicked'");
    target.btn_rule_voucher = Utils.castView(view, R.id.btn_rule_voucher, "field 'btn_rule_voucher'", Button.class);
    ruleVoucherView = view;
    // DebouncingOnClickListener drops clicks that come too close after an accepted one, so only
    // accepted clicks reach onViewClicked, along with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_record_friend, "field 'rll_record_friend' and method 'onViewClicked'");
    target.rll_record_friend = Utils.castView(view, R.id.rll_record_friend, "field 'rll_record_friend'", RadiusLinearLayout.class);
    recordFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_voucher_dtil, "field 'rll_voucher_dtil' and method 'onViewClicked'");
    target.rll_voucher_dtil = Utils.castView(view, R.id.rll_voucher_dtil, "field 'rll_voucher_dtil'", RadiusLinearLayout.class);
    voucherDtilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_record_voucher, "field 'rll_record_voucher' and method 'onViewClicked'");
    target.rll_record_voucher = Utils.castView(view, R.id.rll_record_voucher, "field 'rll_record_voucher'", RadiusLinearLayout.class);
    recordVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voucher_button, "field 'btn_voucher_button' and method 'onViewClicked'");
    target.btn_voucher_button = Utils.castView(view, R.id.btn_voucher_button, "field 'btn_voucher_button'", Button.class);
    voucherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two grids and the list container have no click handler, so each is found and cast in a
    // single step.
    target.rcl_flow_voucher = Utils.findRequiredViewAsType(source, R.id.rcl_flow_voucher, "field 'rcl_flow_voucher'", RecyclerView.class);
    target.rcl_vip_voucher = Utils.findRequiredViewAsType(source, R.id.rcl_vip_voucher, "field 'rcl_vip_voucher'", RecyclerView.class);
    target.ll_voucherlist = Utils.findRequiredViewAsType(source, R.id.ll_voucherlist, "field 'll_voucherlist'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherCenterActivity target = this.target;
    // A second unbind throws here instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above still rejects a repeat call even if
    // a later step throws.
    this.target = null;

    target.tv_voucher_num = null;
    target.btn_rule_voucher = null;
    target.rll_record_friend = null;
    target.rll_voucher_dtil = null;
    target.rll_record_voucher = null;
    target.btn_voucher_button = null;
    target.rcl_flow_voucher = null;
    target.rcl_vip_voucher = null;
    target.ll_voucherlist = null;

    // Removing the listeners means the views no longer hold callbacks that refer to the activity.
    ruleVoucherView.setOnClickListener(null);
    ruleVoucherView = null;
    recordFriendView.setOnClickListener(null);
    recordFriendView = null;
    voucherDtilView.setOnClickListener(null);
    voucherDtilView = null;
    recordVoucherView.setOnClickListener(null);
    recordVoucherView = null;
    voucherButtonView.setOnClickListener(null);
    voucherButtonView = null;
  }
}
