/*
 * Assigns CoinChargeActivity's three bound view fields from the decor view or a given root, and
 * nulls them in unbind. findRequiredViewAsType throws when an id is missing or the view has
 * another type. Once unbind has run, the target is null, so calling it again throws
 * IllegalStateException.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CoinChargeActivity_ViewBinding implements Unbinder {
  private CoinChargeActivity target;

  @UiThread
  public CoinChargeActivity_ViewBinding(CoinChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinChargeActivity_ViewBinding(CoinChargeActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The layout must contain ptr_layout as a PtrFrameLayout, or binding fails here.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.ptrLayout = null;
    target.esvMain = null;
  }
}
