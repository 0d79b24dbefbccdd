/*
 * Wires CoinRuleActivity's two clickable views to onViewClicked and removes those listeners on
 * unbind. Each click passes through DebouncingOnClickListener, which drops quick repeat clicks
 * before calling doClick. The views are kept in fields so unbind can reach them again.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class CoinRuleActivity_ViewBinding implements Unbinder {
  private CoinRuleActivity target;

  private View toCommunityView;

  private View toGameView;

  @UiThread
  public CoinRuleActivity_ViewBinding(CoinRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinRuleActivity_ViewBinding(final CoinRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_community, "method 'onViewClicked'");
    toCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_game, "method 'onViewClicked'");
    toGameView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws before it reaches the view fields,
    // which are already null.
    target = null;

    toCommunityView.setOnClickListener(null);
    toCommunityView = null;
    toGameView.setOnClickListener(null);
    toGameView = null;
  }
}
