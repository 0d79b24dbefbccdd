/*
 * Binds the six views of SharePop.ViewHolder by id from a source view, and clears them again on
 * unbind. The constructor looks up each id and fails with an exception naming the field when a
 * view is absent. unbind() nulls the same fields so the holder no longer references the views.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class SharePop$ViewHolder_ViewBinding implements Unbinder {
  private SharePop.ViewHolder target;

  @UiThread
  public SharePop$ViewHolder_ViewBinding(SharePop.ViewHolder target, View source) {
    this.target = target;

    target.viewDissmiss = Utils.findRequiredView(source, R.id.view_dissmiss, "field 'viewDissmiss'");
    target.tvShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    target.tvShareWechatCicle = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat_cicle, "field 'tvShareWechatCicle'", TextView.class);
    target.tvShareQq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
    target.tvShareQqCicle = Utils.findRequiredViewAsType(source, R.id.tv_share_qq_cicle, "field 'tvShareQqCicle'", TextView.class);
    target.tvDissmiss = Utils.findRequiredViewAsType(source, R.id.tv_dissmiss, "field 'tvDissmiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePop.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so this binding keeps no link
    // to the holder afterwards.
    this.target = null;

    target.viewDissmiss = null;
    target.tvShareWechat = null;
    target.tvShareWechatCicle = null;
    target.tvShareQq = null;
    target.tvShareQqCicle = null;
    target.tvDissmiss = null;
  }
}
