/*
 * Binds and releases the four views of a PostChoosePop.ViewHolder for ButterKnife. Three TextViews
 * are found by id and cast, and one plain View is found without a cast. unbind sets the same
 * fields to null and throws if it is called a second time.
 */
package com.drametro.workzcb.moudle.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class PostChoosePop$ViewHolder_ViewBinding implements Unbinder {
  private PostChoosePop.ViewHolder target;

  @UiThread
  public PostChoosePop$ViewHolder_ViewBinding(PostChoosePop.ViewHolder target, View view) {
    this.target = target;

    target.tv_reply = Utils.findRequiredViewAsType(view, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_compain = Utils.findRequiredViewAsType(view, R.id.tv_compain, "field 'tv_compain'", TextView.class);
    // findRequiredView returns a plain View, so no type check is made for this divider.
    target.view_spilt_line = Utils.findRequiredView(view, R.id.view_spilt_line, "field 'view_spilt_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostChoosePop.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply = null;
    target.tv_delete = null;
    target.tv_compain = null;
    target.view_spilt_line = null;
  }
}
