/*
 * Binds `MyAttentionActivity`'s tab strip and pager fields by id from a source view and nulls them
 * on unbind. The one-argument constructor uses the activity's decor view as the source.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    this.target = target;

    // A missing view or wrong type fails here with the quoted field name in the message.
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SegmentTabLayout.class);
    target.vpAttentionContent = Utils.findRequiredViewAsType(source, R.id.vp_attention_content, "field 'vpAttentionContent'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivity target = this.target;
    // Only one unbind is allowed, since the first clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl1 = null;
    target.vpAttentionContent = null;
  }
}
