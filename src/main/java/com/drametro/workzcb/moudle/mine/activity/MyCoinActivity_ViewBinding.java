/*
 * Binds `MyCoinActivity`'s balance text view and attaches click listeners to four views that all
 * call `onViewClicked`. A field keeps each clicked view so that `unbind` can detach its listener.
 * `unbind` clears the activity field, removes the four listeners and drops the view references.
 * The one-argument constructor uses the window's decor view as the source.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  /**
   * Kept only so `unbind` can call `setOnClickListener(null)` on each view.
   */
  private View ruleView;
  private View chargeView;
  private View detailsView;
  private View missionView;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
    this.target = target;

    View view;
    target.tv_my_coin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tv_my_coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_coin_rule, "method 'onViewClicked'");
    ruleView = view;
    // ButterKnife's `DebouncingOnClickListener` drops repeat clicks that arrive in quick
    // succession, so a double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_charge_coin, "method 'onViewClicked'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.syv_coin_details, "method 'onViewClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_coin_mission, "method 'onViewClicked'");
    missionView = view;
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
    MyCoinActivity target = this.target;
    // After the first call `target` is null, so a repeated unbind throws rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_coin = null;

    // Detaching the listeners stops them from holding the captured activity through these views
    // after unbinding.
    ruleView.setOnClickListener(null);
    ruleView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    missionView.setOnClickListener(null);
    missionView = null;
  }
}
