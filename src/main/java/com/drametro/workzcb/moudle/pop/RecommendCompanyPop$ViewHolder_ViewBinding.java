/*
 * Binds and releases the three views of a RecommendCompanyPop.ViewHolder. viewDissmiss is found as
 * a plain View, while ivClose and rvCompany are found and cast to their types. unbind sets them to
 * null and throws on a second call, because the first call clears the target reference.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class RecommendCompanyPop$ViewHolder_ViewBinding implements Unbinder {
  private RecommendCompanyPop.ViewHolder target;

  @UiThread
  public RecommendCompanyPop$ViewHolder_ViewBinding(RecommendCompanyPop.ViewHolder target,
      View view) {
    this.target = target;

    // A missing id throws here, and the quoted field name appears in the error.
    target.viewDissmiss = Utils.findRequiredView(view, R.id.view_dissmiss, "field 'viewDissmiss'");
    target.ivClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvCompany = Utils.findRequiredViewAsType(view, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCompanyPop.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDissmiss = null;
    target.ivClose = null;
    target.rvCompany = null;
  }
}
