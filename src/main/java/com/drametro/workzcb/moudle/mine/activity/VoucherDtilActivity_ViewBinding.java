/*
 * Connects VoucherDtilActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id and assigns it to the activity's field. For the four clickable
 * ids it also installs a listener that forwards to onViewClicked. Those clickable views are kept
 * here so unbind can detach their listeners and drop every reference, and unbind may run only
 * once.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class VoucherDtilActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private VoucherDtilActivity target;

  private View rllRulesView;

  private View sbBalancePlausVoucherView;

  private View sbBalanceVoucherView;

  private View tvRedpacketView;

  @UiThread
  public VoucherDtilActivity_ViewBinding(VoucherDtilActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherDtilActivity_ViewBinding(final VoucherDtilActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is not in the layout
    // or the view has another type.
    target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
    target.tv_title_dtil = Utils.findRequiredViewAsType(source, R.id.tv_title_dtil, "field 'tv_title_dtil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sb_balance_plaus_voucher, "field 'sb_balance_plaus_voucher' and method 'onViewClicked'");
    target.sb_balance_plaus_voucher = Utils.castView(view, R.id.sb_balance_plaus_voucher, "field 'sb_balance_plaus_voucher'", TextView.class);
    sbBalancePlausVoucherView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_balance_voucher, "field 'sb_balance_voucher' and method 'onViewClicked'");
    target.sb_balance_voucher = Utils.castView(view, R.id.sb_balance_voucher, "field 'sb_balance_voucher'", TextView.class);
    sbBalanceVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_wallt = Utils.findRequiredViewAsType(source, R.id.tv_wallt, "field 'tv_wallt'", TextView.class);
    target.img_voucher = Utils.findRequiredViewAsType(source, R.id.img_voucher, "field 'img_voucher'", ImageView.class);
    // tv_redpacket and rll_rules have no field in the activity, so only their listener is set and
    // the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_redpacket, "method 'onViewClicked'");
    tvRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_rules, "method 'onViewClicked'");
    rllRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherDtilActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titile = null;
    target.tv_title_dtil = null;
    target.sb_balance_plaus_voucher = null;
    target.sb_balance_voucher = null;
    target.tv_wallt = null;
    target.img_voucher = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects, which capture target.
    sbBalancePlausVoucherView.setOnClickListener(null);
    sbBalancePlausVoucherView = null;
    sbBalanceVoucherView.setOnClickListener(null);
    sbBalanceVoucherView = null;
    tvRedpacketView.setOnClickListener(null);
    tvRedpacketView = null;
    rllRulesView.setOnClickListener(null);
    rllRulesView = null;
  }
}
