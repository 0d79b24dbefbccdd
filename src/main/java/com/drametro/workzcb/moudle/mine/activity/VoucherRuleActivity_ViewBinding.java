/*
 * Butter Knife view binding for VoucherRuleActivity. It finds the share button in the source view,
 * stores it in btn_voucher_button and sends its clicks through a debouncing listener to
 * onViewClicked. unbind clears the field and the listener and may run only once.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class VoucherRuleActivity_ViewBinding implements Unbinder {
  private VoucherRuleActivity target;

  private View clickView;

  @UiThread
  public VoucherRuleActivity_ViewBinding(VoucherRuleActivity target) {
    // Defaults the source to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherRuleActivity_ViewBinding(final VoucherRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_voucher_button, "field 'btn_voucher_button' and method 'onViewClicked'");
    target.btn_voucher_button = Utils.castView(view, R.id.btn_voucher_button, "field 'btn_voucher_button'", Button.class);
    clickView = view;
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
    VoucherRuleActivity target = this.target;
    // A repeated unbind fails because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_voucher_button = null;

    // Detaches the listener so later clicks no longer reach the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
