/*
 * Butter Knife view binding for VoucherRecordActivity. The constructor looks up the empty-state
 * layout, the exchange button and the list in the source view and writes them into the activity's
 * fields. It also routes exchange-button clicks to onViewClicked through a debouncing listener.
 * unbind reverses all of this once.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class VoucherRecordActivity_ViewBinding implements Unbinder {
  private VoucherRecordActivity target;

  private View clickView;

  @UiThread
  public VoucherRecordActivity_ViewBinding(VoucherRecordActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherRecordActivity_ViewBinding(final VoucherRecordActivity target, View source) {
    this.target = target;

    View view;
    target.rll_empty = Utils.findRequiredViewAsType(source, R.id.rll_empty, "field 'rll_empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btn_exchange' and method 'onViewClicked'");
    target.btn_exchange = Utils.castView(view, R.id.btn_exchange, "field 'btn_exchange'", Button.class);
    // Kept so unbind can remove the listener it adds here.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherRecordActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rll_empty = null;
    target.btn_exchange = null;
    target.rv_content = null;

    // Removes the click listener so the view no longer calls into the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
