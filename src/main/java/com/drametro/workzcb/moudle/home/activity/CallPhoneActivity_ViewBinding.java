/*
 * Connects a CallPhoneActivity to its views and detaches it again. The constructor fills the five
 * view fields the activity declares. It gives the call and commit views debounced listeners, and
 * both forward to onViewClicked, which switches on the view id. Those two views are also held here
 * so unbind can remove their listeners, and after that a second unbind throws.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.BounceScrollView;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class CallPhoneActivity_ViewBinding implements Unbinder {
  private CallPhoneActivity target;

  private View stvCallPhone;

  private View tvCommit;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public CallPhoneActivity_ViewBinding(CallPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is of another type.
   */
  @UiThread
  public CallPhoneActivity_ViewBinding(final CallPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.idChooseLabel = Utils.findRequiredViewAsType(source, R.id.id_choose_label, "field 'idChooseLabel'", TagFlowLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.stv_call_phone, "field 'stvCallPhone' and method 'onViewClicked'");
    target.stvCallPhone = Utils.castView(view, R.id.stv_call_phone, "field 'stvCallPhone'", SuperTextView.class);
    stvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", RadiusTextView.class);
    tvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bsv_can = Utils.findRequiredViewAsType(source, R.id.bsv_can, "field 'bsv_can'", BounceScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneActivity target = this.target;
    // Guard against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idChooseLabel = null;
    target.titleBar = null;
    target.stvCallPhone = null;
    target.tvCommit = null;
    target.bsv_can = null;

    // Clearing the listeners drops the references they hold to the activity.
    stvCallPhone.setOnClickListener(null);
    stvCallPhone = null;
    tvCommit.setOnClickListener(null);
    tvCommit = null;
  }
}
