/*
 * Binds UserCenterActivity's fields to views found by id in the source view, and forwards
 * debounced clicks on the follow button to onViewClicked. unbind may run only once: it nulls every
 * bound field and the target and detaches the click listener, and a second call throws
 * IllegalStateException.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

/**
 * ButterKnife binding for UserCenterActivity: seven view fields and the follow button's click.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Kept so that unbind can still remove the listener after target.radAttention has been nulled.
   */
  private View viewRadAttention;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // An activity binds against its window's decor view, so every id is looked up across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvItemCommunityAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_community_address, "field 'tvItemCommunityAddress'", TextView.class);
    target.ivContentHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_content_head_img, "field 'ivContentHeadImg'", ImageView.class);
    target.tvCommunityAttention = Utils.findRequiredViewAsType(source, R.id.tv_community_attention, "field 'tvCommunityAttention'", TextView.class);
    target.tvCommunityFans = Utils.findRequiredViewAsType(source, R.id.tv_community_fans, "field 'tvCommunityFans'", TextView.class);
    // findRequiredView throws if the id is missing; the description string only names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rad_attention, "field 'radAttention' and method 'onViewClicked'");
    target.radAttention = Utils.castView(view, R.id.rad_attention, "field 'radAttention'", TextView.class);
    viewRadAttention = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SegmentTabLayout.class);
    target.vpUserCenterContent = Utils.findRequiredViewAsType(source, R.id.vp_user_center_content, "field 'vpUserCenterContent'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemCommunityAddress = null;
    target.ivContentHeadImg = null;
    target.tvCommunityAttention = null;
    target.tvCommunityFans = null;
    target.radAttention = null;
    target.tl1 = null;
    target.vpUserCenterContent = null;

    viewRadAttention.setOnClickListener(null);
    viewRadAttention = null;
  }
}
