/*
 * Binds the views of a ChooseCityPop.ViewHolder from the inflated popup layout and later releases
 * them through ButterKnife's Unbinder contract. The constructor looks up each required view by id
 * and casts it to the field's type. unbind clears those same fields and works only once per
 * binding.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class ChooseCityPop$ViewHolder_ViewBinding implements Unbinder {
  private ChooseCityPop.ViewHolder target;

  @UiThread
  public ChooseCityPop$ViewHolder_ViewBinding(ChooseCityPop.ViewHolder target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view is not of
    // the given class. The quoted field name goes into that error message.
    target.sidebarLayout = Utils.findRequiredViewAsType(view, R.id.sidebar, "field 'sidebarLayout'", LinearLayout.class);
    target.tvTextDialog = Utils.findRequiredViewAsType(view, R.id.tv_text_dialog, "field 'tvTextDialog'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(view, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.rvRecyclerCityContent = Utils.findRequiredViewAsType(view, R.id.rv_recycler_city_content, "field 'rvRecyclerCityContent'", RecyclerView.class);
    target.iv_close_this = Utils.findRequiredViewAsType(view, R.id.iv_close_this, "field 'iv_close_this'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityPop.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebarLayout = null;
    target.tvTextDialog = null;
    target.tvLocationAddress = null;
    target.rvRecyclerCityContent = null;
    target.iv_close_this = null;
  }
}
