/*
 * Binds the thirteen views that MyVoucherActivity shows for one order to its fields, and clears
 * them again. The constructor resolves each id under the root view and casts it to the field's
 * type, so the layout must contain every one of these ids with a compatible view class. unbind
 * releases the target once and nulls each field, so the activity keeps no views after it.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyVoucherActivity_ViewBinding implements Unbinder {
  private MyVoucherActivity target;

  @UiThread
  public MyVoucherActivity_ViewBinding(MyVoucherActivity target) {
    // Uses the window's decor view as the root, so ids are looked up anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoucherActivity_ViewBinding(MyVoucherActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error thrown when a view with this id is absent or
    // of the wrong type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_feedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'iv_feedback'", ImageView.class);
    target.tv_feed_text = Utils.findRequiredViewAsType(source, R.id.tv_feed_text, "field 'tv_feed_text'", TextView.class);
    target.tv_feed_time = Utils.findRequiredViewAsType(source, R.id.tv_feed_time, "field 'tv_feed_time'", TextView.class);
    target.tv_miss = Utils.findRequiredViewAsType(source, R.id.tv_miss, "field 'tv_miss'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.rl_pwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rl_pwd'", RelativeLayout.class);
    target.rl_tele = Utils.findRequiredViewAsType(source, R.id.rl_tele, "field 'rl_tele'", RelativeLayout.class);
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    target.tv_showpwd = Utils.findRequiredViewAsType(source, R.id.tv_showpwd, "field 'tv_showpwd'", TextView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVoucherActivity target = this.target;
    // A null target means unbind already ran; throwing here makes a repeated call an error instead
    // of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With every field nulled, the activity no longer holds its views, and any read of these
    // fields after this point gets null.
    target.tv_time = null;
    target.iv_feedback = null;
    target.tv_feed_text = null;
    target.tv_feed_time = null;
    target.tv_miss = null;
    target.tv_title = null;
    target.tv_type = null;
    target.tv_tel = null;
    target.rl_pwd = null;
    target.rl_tele = null;
    target.tv_pwd = null;
    target.tv_showpwd = null;
    target.ptr_layout = null;
  }
}
