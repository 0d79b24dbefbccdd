/*
 * Assigns ChooseCityActivity's four view fields from views looked up by id in a source view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so a
 * layout without one of these ids fails during binding rather than later.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    target.sidebarLayout = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebarLayout'", LinearLayout.class);
    target.tvTextDialog = Utils.findRequiredViewAsType(source, R.id.tv_text_dialog, "field 'tvTextDialog'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.rvRecyclerCityContent = Utils.findRequiredViewAsType(source, R.id.rv_recycler_city_content, "field 'rvRecyclerCityContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // unbind may run only once per binding; target is nulled below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebarLayout = null;
    target.tvTextDialog = null;
    target.tvLocationAddress = null;
    target.rvRecyclerCityContent = null;
  }
}
