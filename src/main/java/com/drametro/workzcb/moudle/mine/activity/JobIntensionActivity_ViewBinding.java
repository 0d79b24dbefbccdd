/*
 * Binds `JobIntensionActivity`'s three view fields by id from a source view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the source.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class JobIntensionActivity_ViewBinding implements Unbinder {
  private JobIntensionActivity target;

  @UiThread
  public JobIntensionActivity_ViewBinding(JobIntensionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobIntensionActivity_ViewBinding(JobIntensionActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field name if the id is missing or has
    // another type.
    target.iv_job_is_check = Utils.findRequiredViewAsType(source, R.id.iv_job_is_check, "field 'iv_job_is_check'", ImageView.class);
    target.rvJobIntension = Utils.findRequiredViewAsType(source, R.id.rv_job_intension, "field 'rvJobIntension'", RecyclerView.class);
    target.rlayout_select_all = Utils.findRequiredViewAsType(source, R.id.rlayout_select_all, "field 'rlayout_select_all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobIntensionActivity target = this.target;
    // `target` is nulled by the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_job_is_check = null;
    target.rvJobIntension = null;
    target.rlayout_select_all = null;
  }
}
