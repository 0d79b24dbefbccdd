/*
 * Binds CommunityFragment to its layout in the ButterKnife manner. The constructor looks up every
 * annotated view in the inflated layout, casts it to the field's type and stores it on the
 * fragment. For the ten clickable views it also installs a listener that forwards to
 * onViewClicked. It keeps its own reference to each clickable view, so unbind can detach the
 * listeners after the fragment's fields are cleared. unbind works once; a second call throws
 * because target is nulled on the first.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind, which is also how a repeat unbind is detected.
   */
  private CommunityFragment target;

  /**
   * Clickable views are held here, separate from the fragment fields, so unbind can still remove
   * their listeners after those fields are set to null.
   */
  private View viewHeader;

  private View viewFive;

  private View viewThree;

  private View viewFans;

  private View viewAttention;

  private View viewScore;

  private View viewOne;

  private View viewName;

  private View viewFour;

  private View viewTwo;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error message raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    viewHeader = view;
    // The debouncing listener filters rapid repeat clicks, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName' and method 'onViewClicked'");
    target.tvCommunityName = Utils.castView(view, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_fans, "field 'tvCommunityFans' and method 'onViewClicked'");
    target.tvCommunityFans = Utils.castView(view, R.id.tv_community_fans, "field 'tvCommunityFans'", TextView.class);
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_attention, "field 'tvCommunityAttention' and method 'onViewClicked'");
    target.tvCommunityAttention = Utils.castView(view, R.id.tv_community_attention, "field 'tvCommunityAttention'", TextView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_score, "field 'tvCommunityScore' and method 'onViewClicked'");
    target.tvCommunityScore = Utils.castView(view, R.id.tv_community_score, "field 'tvCommunityScore'", TextView.class);
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewLine is a plain View, so no cast is needed and no listener is attached.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_community_one, "field 'tvCommunityOne' and method 'onViewClicked'");
    target.tvCommunityOne = Utils.castView(view, R.id.tv_community_one, "field 'tvCommunityOne'", TextView.class);
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_two, "field 'tvCommunityTwo' and method 'onViewClicked'");
    target.tvCommunityTwo = Utils.castView(view, R.id.tv_community_two, "field 'tvCommunityTwo'", TextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_three, "field 'tvCommunityThree' and method 'onViewClicked'");
    target.tvCommunityThree = Utils.castView(view, R.id.tv_community_three, "field 'tvCommunityThree'", TextView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_four, "field 'tvCommunityFour' and method 'onViewClicked'");
    target.tvCommunityFour = Utils.castView(view, R.id.tv_community_four, "field 'tvCommunityFour'", TextView.class);
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_five, "field 'tvCommunityFive' and method 'onViewClicked'");
    target.tvCommunityFive = Utils.castView(view, R.id.tv_community_five, "field 'tvCommunityFive'", TextView.class);
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are found and cast in one call and are not kept by the binding.
    target.llayoutType = Utils.findRequiredViewAsType(source, R.id.llayout_type, "field 'llayoutType'", LinearLayout.class);
    target.ctlayoutChangeType = Utils.findRequiredViewAsType(source, R.id.ctlayout_change_type, "field 'ctlayoutChangeType'", CommonTabLayout.class);
    target.vpCommunityChangeType = Utils.findRequiredViewAsType(source, R.id.vp_community_change_type, "field 'vpCommunityChangeType'", NoScrollViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar_layout'", AppBarLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above.
    this.target = null;

    target.ivHeader = null;
    target.tvCommunityName = null;
    target.tvCommunityFans = null;
    target.tvCommunityAttention = null;
    target.tvCommunityScore = null;
    target.viewLine = null;
    target.tvCommunityOne = null;
    target.tvCommunityTwo = null;
    target.tvCommunityThree = null;
    target.tvCommunityFour = null;
    target.tvCommunityFive = null;
    target.llayoutType = null;
    target.ctlayoutChangeType = null;
    target.vpCommunityChangeType = null;
    target.app_bar_layout = null;
    target.ptrLayout = null;

    // Listeners are removed so the views no longer hold references back to the fragment through
    // onViewClicked.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
  }
}
