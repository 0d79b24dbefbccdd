/*
 * Fills the five view fields of the company-type popup's ViewHolder from an inflated layout and
 * clears them again. The constructor looks up each field by resource ID through ButterKnife's
 * required-view helper, which casts the view to the declared type. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class ScreenCompanyTypePop$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value also marks the binding as already unbound.
   */
  private ScreenCompanyTypePop.ViewHolder target;

  @UiThread
  public ScreenCompanyTypePop$ViewHolder_ViewBinding(ScreenCompanyTypePop.ViewHolder target,
      View source) {
    this.target = target;

    target.rvChooseGz = Utils.findRequiredViewAsType(source, R.id.rv_choose_gz, "field 'rvChooseGz'", RecyclerView.class);
    target.rvChooseCompanyType = Utils.findRequiredViewAsType(source, R.id.rv_choose_company_type, "field 'rvChooseCompanyType'", RecyclerView.class);
    target.viewDissmiss = Utils.findRequiredViewAsType(source, R.id.view_dissmiss, "field 'viewDissmiss'", LinearLayout.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvConfim = Utils.findRequiredViewAsType(source, R.id.tv_confim, "field 'tvConfim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenCompanyTypePop.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChooseGz = null;
    target.rvChooseCompanyType = null;
    target.viewDissmiss = null;
    target.tvReset = null;
    target.tvConfim = null;
  }
}
