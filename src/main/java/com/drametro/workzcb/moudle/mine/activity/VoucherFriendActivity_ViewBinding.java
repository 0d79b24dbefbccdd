/*
 * Connects VoucherFriendActivity's four annotated fields to its layout and sends clicks on
 * sb_invit, through a debouncing listener, to onViewClicked. Only sb_invit is kept here, so that
 * unbind can detach its listener. unbind clears the fields and throws if called a second time.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sunfusheng.marqueeview.MarqueeView;
import com.drametro.workzcb.R;

public class VoucherFriendActivity_ViewBinding implements Unbinder {
  private VoucherFriendActivity target;

  private View sbInvitView;

  @UiThread
  public VoucherFriendActivity_ViewBinding(VoucherFriendActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherFriendActivity_ViewBinding(final VoucherFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ll_friend_scene = Utils.findRequiredViewAsType(source, R.id.ll_friend_scene, "field 'll_friend_scene'", LinearLayout.class);
    target.bga_invite = Utils.findRequiredViewAsType(source, R.id.bga_invite, "field 'bga_invite'", BGABanner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.sb_invit, "field 'sb_invit' and method 'onViewClicked'");
    target.sb_invit = Utils.castView(view, R.id.sb_invit, "field 'sb_invit'", Button.class);
    sbInvitView = view;
    // Rapid repeat taps are dropped before reaching onViewClicked, so one burst of taps opens one
    // share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherFriendActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_friend_scene = null;
    target.bga_invite = null;
    target.marqueeView = null;
    target.sb_invit = null;

    sbInvitView.setOnClickListener(null);
    sbInvitView = null;
  }
}
