package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

/**
 * Binds the four views of MyWalltActivity and sends each of their clicks to onViewClicked.
 */
public class MyWalltActivity_ViewBinding implements Unbinder {
  private MyWalltActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131231609;

  private View view2131231611;

  private View view2131231612;

  private View view2131230989;

  @UiThread
  public MyWalltActivity_ViewBinding(MyWalltActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalltActivity_ViewBinding(final MyWalltActivity target, View source) {
    this.target = target;

    View view;
    target.tv_wallt_money = Utils.findRequiredViewAsType(source, R.id.tv_wallt_money, "field 'tv_wallt_money'", EditText.class);
    target.tv_wallt_canusemoney = Utils.findRequiredViewAsType(source, R.id.tv_wallt_canusemoney, "field 'tv_wallt_canusemoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallt_problem, "field 'tv_wallt_problem' and method 'onViewClicked'");
    target.tv_wallt_problem = Utils.castView(view, R.id.tv_wallt_problem, "field 'tv_wallt_problem'", ImageView.class);
    view2131231609 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallt_pick_button, "field 'tv_wallt_pick_button' and method 'onViewClicked'");
    target.tv_wallt_pick_button = Utils.castView(view, R.id.tv_wallt_pick_button, "field 'tv_wallt_pick_button'", Button.class);
    view2131231611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The deposit and voucher views only forward clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_wallt_deposit, "method 'onViewClicked'");
    view2131231612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voucher, "method 'onViewClicked'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalltActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wallt_money = null;
    target.tv_wallt_canusemoney = null;
    target.tv_wallt_problem = null;
    target.tv_wallt_pick_button = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131231609.setOnClickListener(null);
    view2131231609 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
  }
}
