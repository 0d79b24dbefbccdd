/*
 * Binds nine view fields of the ID-scan activity, an image, text views and a submit button, to
 * views found under a root view. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls the same fields and refuses a second call.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class ScanIdImgActivity_ViewBinding implements Unbinder {
  private ScanIdImgActivity target;

  @UiThread
  public ScanIdImgActivity_ViewBinding(ScanIdImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanIdImgActivity_ViewBinding(ScanIdImgActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its class, and it throws if either check fails.
    target.ivIdImg = Utils.findRequiredViewAsType(source, R.id.iv_id_img, "field 'ivIdImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // The field name tips differs from its id, scanid_tv_tips; the field is what the activity
    // reads.
    target.tips = Utils.findRequiredViewAsType(source, R.id.scanid_tv_tips, "field 'tips'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanIdImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the bindings as cleared even while the fields below are still
    // being reset.
    this.target = null;

    target.ivIdImg = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvProvince = null;
    target.tvIdNum = null;
    target.tv_age = null;
    target.tips = null;
    target.submit = null;
  }
}
