/*
 * Binds MyCoinMissionActivity's six view fields by id and routes clicks on the title and close
 * views to its onViewClicked. The two clickable views are also kept in fields of this class, so
 * that unbind can detach their listeners after clearing the activity's fields.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCoinMissionActivity_ViewBinding implements Unbinder {
  private MyCoinMissionActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own tvTitle field is cleared
   * separately.
   */
  private View tvTitleView;

  private View ivCloseView;

  @UiThread
  public MyCoinMissionActivity_ViewBinding(MyCoinMissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinMissionActivity_ViewBinding(final MyCoinMissionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    // One required lookup serves both the field and the click handler. castView then checks the
    // type, so a view of the wrong type fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one being handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinMissionActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.rvContent = null;
    target.ptrLayout = null;
    target.esvMain = null;

    // The listeners are removed from the views themselves, because each one captures the activity
    // and would otherwise keep it referenced through the view.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
