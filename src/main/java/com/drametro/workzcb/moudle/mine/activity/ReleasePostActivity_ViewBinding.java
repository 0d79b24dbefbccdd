/*
 * Binds nine view fields of the post-release activity to views found under a root view, without
 * wiring any click listeners. Passing only the activity uses its window's decor view as the root,
 * so the content view must be set first. Each lookup throws if its id is missing, and unbind nulls
 * all nine fields once, throwing if called again.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusRadioButton;

public class ReleasePostActivity_ViewBinding implements Unbinder {
  private ReleasePostActivity target;

  @UiThread
  public ReleasePostActivity_ViewBinding(ReleasePostActivity target) {
    // The decor view is the top of the window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasePostActivity_ViewBinding(ReleasePostActivity target, View source) {
    this.target = target;

    // Each lookup checks the view's type as well as its presence, so a layout whose view has
    // another class fails here rather than on first use.
    target.etReleaseContent = Utils.findRequiredViewAsType(source, R.id.et_release_content, "field 'etReleaseContent'", EditText.class);
    target.tv_text_hint = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'tv_text_hint'", TextView.class);
    target.rvChoosePic = Utils.findRequiredViewAsType(source, R.id.rv_choose_pic, "field 'rvChoosePic'", RecyclerView.class);
    target.rv_choose_video = Utils.findRequiredViewAsType(source, R.id.rv_choose_video, "field 'rv_choose_video'", RecyclerView.class);
    target.rbChoosePic = Utils.findRequiredViewAsType(source, R.id.rb_choose_pic, "field 'rbChoosePic'", RadiusRadioButton.class);
    target.rbChooseVideo = Utils.findRequiredViewAsType(source, R.id.rb_choose_video, "field 'rbChooseVideo'", RadiusRadioButton.class);
    target.rb_choose_type = Utils.findRequiredViewAsType(source, R.id.rb_choose_type, "field 'rb_choose_type'", RadioGroup.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvReleasPost = Utils.findRequiredViewAsType(source, R.id.tv_releas_post, "field 'tvReleasPost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePostActivity target = this.target;
    // target is null only after a previous unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; no listeners were set, so nothing else needs detaching.
    target.etReleaseContent = null;
    target.tv_text_hint = null;
    target.rvChoosePic = null;
    target.rv_choose_video = null;
    target.rbChoosePic = null;
    target.rbChooseVideo = null;
    target.rb_choose_type = null;
    target.ivFinish = null;
    target.tvReleasPost = null;
  }
}
