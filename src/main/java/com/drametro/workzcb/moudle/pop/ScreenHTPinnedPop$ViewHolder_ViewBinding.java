/*
 * Fills the reset, confirm and pinned-header list fields of the hometown popup's ViewHolder from
 * an inflated layout, looking each up by resource ID through ButterKnife's required-view helper
 * with a cast to the declared type; unbind nulls them and may run only once.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.pinnedlistview.PinnedHeaderExpandableListView;

public class ScreenHTPinnedPop$ViewHolder_ViewBinding implements Unbinder {
  private ScreenHTPinnedPop.ViewHolder target;

  @UiThread
  public ScreenHTPinnedPop$ViewHolder_ViewBinding(ScreenHTPinnedPop.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_confim = Utils.findRequiredViewAsType(source, R.id.tv_confim, "field 'tv_confim'", TextView.class);
    target.explistview = Utils.findRequiredViewAsType(source, R.id.explistview, "field 'explistview'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenHTPinnedPop.ViewHolder target = this.target;
    // Reaching here with a null target means unbind was already called, so the repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reset = null;
    target.tv_confim = null;
    target.explistview = null;
  }
}
