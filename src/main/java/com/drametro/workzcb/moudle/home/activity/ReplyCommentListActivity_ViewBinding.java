/*
 * Wires the views of a ReplyCommentListActivity layout into that activity's fields and later
 * clears them. Construction looks up each required view by id under a root view and stores it on
 * the target. unbind may run only once; it releases the target and nulls its view fields.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ReplyCommentListActivity_ViewBinding implements Unbinder {
  private ReplyCommentListActivity target;

  @UiThread
  public ReplyCommentListActivity_ViewBinding(ReplyCommentListActivity target) {
    // With no root given, the window's decor view is used, so every id is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyCommentListActivity_ViewBinding(ReplyCommentListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
    target.tvWhiteComment = Utils.findRequiredViewAsType(source, R.id.tv_white_comment, "field 'tvWhiteComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentListActivity target = this.target;
    // Clearing the stored target before nulling the fields makes a second unbind call fail here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.ptrLayout = null;
    target.esvMain = null;
    target.tvWhiteComment = null;
  }
}
