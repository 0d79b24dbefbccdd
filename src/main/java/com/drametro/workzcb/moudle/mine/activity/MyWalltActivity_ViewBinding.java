/*
 * ButterKnife binding for MyWalltActivity: the constructor looks up each required view, stores the
 * four annotated widgets in the activity's fields and gives every clickable id a debounced
 * listener that forwards to onViewClicked. It also keeps its own references to those clickable
 * views so that unbind can detach their listeners and null every field it set.
 */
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

public class MyWalltActivity_ViewBinding implements Unbinder {
  private MyWalltActivity target;

  private View viewWalltProblem;

  private View viewWalltPickButton;

  private View viewWalltDeposit;

  private View viewImgVoucher;

  @UiThread
  public MyWalltActivity_ViewBinding(MyWalltActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalltActivity_ViewBinding(final MyWalltActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears in the exception thrown if the id is missing or has the wrong type.
    target.tv_wallt_money = Utils.findRequiredViewAsType(source, R.id.tv_wallt_money, "field 'tv_wallt_money'", EditText.class);
    target.tv_wallt_canusemoney = Utils.findRequiredViewAsType(source, R.id.tv_wallt_canusemoney, "field 'tv_wallt_canusemoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallt_problem, "field 'tv_wallt_problem' and method 'onViewClicked'");
    target.tv_wallt_problem = Utils.castView(view, R.id.tv_wallt_problem, "field 'tv_wallt_problem'", ImageView.class);
    viewWalltProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallt_pick_button, "field 'tv_wallt_pick_button' and method 'onViewClicked'");
    target.tv_wallt_pick_button = Utils.castView(view, R.id.tv_wallt_pick_button, "field 'tv_wallt_pick_button'", Button.class);
    viewWalltPickButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The deposit and voucher views get no field, only a listener, so they are kept only in this
    // class.
    view = Utils.findRequiredView(source, R.id.tv_wallt_deposit, "method 'onViewClicked'");
    viewWalltDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voucher, "method 'onViewClicked'");
    viewImgVoucher = view;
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
    MyWalltActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wallt_money = null;
    target.tv_wallt_canusemoney = null;
    target.tv_wallt_problem = null;
    target.tv_wallt_pick_button = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    viewWalltProblem.setOnClickListener(null);
    viewWalltProblem = null;
    viewWalltPickButton.setOnClickListener(null);
    viewWalltPickButton = null;
    viewWalltDeposit.setOnClickListener(null);
    viewWalltDeposit = null;
    viewImgVoucher.setOnClickListener(null);
    viewImgVoucher = null;
  }
}
