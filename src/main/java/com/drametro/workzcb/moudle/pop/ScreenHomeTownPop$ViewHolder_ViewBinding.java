/*
 * Connects each view field of ScreenHomeTownPop.ViewHolder to its view in an inflated layout, and
 * later disconnects them. The constructor looks up every field by resource id in the root view it
 * is given. unbind sets the same fields back to null, so both lists of assignments must stay in
 * step with the holder's annotated fields. One instance binds one holder, and unbind may run only
 * once per binding.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class ScreenHomeTownPop$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind, and unbind uses that null
   * check to detect a second call.
   */
  private ScreenHomeTownPop.ViewHolder viewHolder;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Each lookup searches the given
   * root for the id and casts the view to the stated class. A missing view, or one of another
   * type, makes the lookup throw with the quoted field name in the message. So a layout edit that
   * drops or retypes one of these ids fails here rather than at first use.
   */
  @UiThread
  public ScreenHomeTownPop$ViewHolder_ViewBinding(ScreenHomeTownPop.ViewHolder viewHolder,
      View view) {
    this.viewHolder = viewHolder;

    viewHolder.ivOpenAddress = Utils.findRequiredViewAsType(view, R.id.iv_open_address, "field 'ivOpenAddress'", ImageView.class);
    viewHolder.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewHolder.rvHomeTownAddressList = Utils.findRequiredViewAsType(view, R.id.rv_home_town_address_list, "field 'rvHomeTownAddressList'", RecyclerView.class);
    viewHolder.relayoutOne = Utils.findRequiredViewAsType(view, R.id.relayout_one, "field 'relayoutOne'", RelativeLayout.class);
    viewHolder.ivOpenSex = Utils.findRequiredViewAsType(view, R.id.iv_open_sex, "field 'ivOpenSex'", ImageView.class);
    viewHolder.tvSex = Utils.findRequiredViewAsType(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewHolder.rvHomeTownSexList = Utils.findRequiredViewAsType(view, R.id.rv_home_town_sex_list, "field 'rvHomeTownSexList'", RecyclerView.class);
    viewHolder.relayoutTwo = Utils.findRequiredViewAsType(view, R.id.relayout_two, "field 'relayoutTwo'", RelativeLayout.class);
    viewHolder.ivOpenHometown = Utils.findRequiredViewAsType(view, R.id.iv_open_hometown, "field 'ivOpenHometown'", ImageView.class);
    viewHolder.tvHometown = Utils.findRequiredViewAsType(view, R.id.tv_hometown, "field 'tvHometown'", TextView.class);
    viewHolder.tv_reset = Utils.findRequiredViewAsType(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    viewHolder.tv_confim = Utils.findRequiredViewAsType(view, R.id.tv_confim, "field 'tv_confim'", TextView.class);
    viewHolder.rvHomeTownList = Utils.findRequiredViewAsType(view, R.id.rv_home_town_list, "field 'rvHomeTownList'", RecyclerView.class);
    viewHolder.relayoutThree = Utils.findRequiredViewAsType(view, R.id.relayout_three, "field 'relayoutThree'", RelativeLayout.class);
    viewHolder.viewDissmiss = Utils.findRequiredViewAsType(view, R.id.view_dissmiss, "field 'viewDissmiss'", LinearLayout.class);
    viewHolder.rlayout_address = Utils.findRequiredViewAsType(view, R.id.rlayout_address, "field 'rlayout_address'", RelativeLayout.class);
    viewHolder.rlayout_sex = Utils.findRequiredViewAsType(view, R.id.rlayout_sex, "field 'rlayout_sex'", RelativeLayout.class);
    viewHolder.rlayout_hometown = Utils.findRequiredViewAsType(view, R.id.rlayout_hometown, "field 'rlayout_hometown'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenHomeTownPop.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before its fields, so a repeated call hits the exception
    // above instead of clearing an already-cleared holder again.
    this.viewHolder = null;

    // Dropping these references lets the layout be collected while the holder object lives on.
    // Each field set in the constructor is cleared here, and new fields need a matching line in
    // both places.
    viewHolder.ivOpenAddress = null;
    viewHolder.tvAddress = null;
    viewHolder.rvHomeTownAddressList = null;
    viewHolder.relayoutOne = null;
    viewHolder.ivOpenSex = null;
    viewHolder.tvSex = null;
    viewHolder.rvHomeTownSexList = null;
    viewHolder.relayoutTwo = null;
    viewHolder.ivOpenHometown = null;
    viewHolder.tvHometown = null;
    viewHolder.tv_reset = null;
    viewHolder.tv_confim = null;
    viewHolder.rvHomeTownList = null;
    viewHolder.relayoutThree = null;
    viewHolder.viewDissmiss = null;
    viewHolder.rlayout_address = null;
    viewHolder.rlayout_sex = null;
    viewHolder.rlayout_hometown = null;
  }
}
