/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes clicks on eight of
 * them to the fragment's single onViewClicked(View) handler. The constructor looks up each
 * required view in the given root, casts it to the field's type, and, for clickable views,
 * attaches a debounced listener and keeps the view in a private field. unbind() reverses this: it
 * nulls every fragment field, detaches the kept listeners, and refuses a second call. The
 * constructor must run on the UI thread after the layout is inflated, and unbind() only once
 * afterwards.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null and uses that to detect a repeated
   * call.
   */
  private MineFragment target;
  /**
   * Each of the eight view fields below holds a view that received a click listener, so unbind()
   * can remove it; views bound without a listener are not kept here.
   */
  private View headImgView;
  private View mineProfileView;
  private View mineOneView;
  private View mineTwoView;
  private View mineThreeView;
  private View mineFourView;
  private View mineHistoryView;
  private View findWorkView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds Butterknife's error message; if the id is absent from
    // source, the lookup throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_content_head_img, "field 'ivContentHeadImg' and method 'onViewClicked'");
    target.ivContentHeadImg = Utils.castView(view, R.id.iv_content_head_img, "field 'ivContentHeadImg'", ImageView.class);
    // Kept so unbind() can detach this listener; the local variable `view` is reused for the next
    // clickable view.
    headImgView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished being handled; every clickable view forwards the clicked view to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only by type lookup get no listener and are not retained, so unbind() just nulls
    // the fragment field.
    target.tvItemMineName = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_name, "field 'tvItemMineName'", TextView.class);
    target.tvItemMineSign = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_sign, "field 'tvItemMineSign'", TextView.class);
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tvItemMineProfile = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_profile, "field 'tvItemMineProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayouta_mine_profile, "field 'rlayoutaMineProfile' and method 'onViewClicked'");
    target.rlayoutaMineProfile = Utils.castView(view, R.id.rlayouta_mine_profile, "field 'rlayoutaMineProfile'", RelativeLayout.class);
    mineProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_one, "field 'tvMineOne' and method 'onViewClicked'");
    target.tvMineOne = Utils.castView(view, R.id.tv_mine_one, "field 'tvMineOne'", TextView.class);
    mineOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_two, "field 'tvMineTwo' and method 'onViewClicked'");
    target.tvMineTwo = Utils.castView(view, R.id.tv_mine_two, "field 'tvMineTwo'", TextView.class);
    mineTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_three, "field 'tvMineThree' and method 'onViewClicked'");
    target.tvMineThree = Utils.castView(view, R.id.tv_mine_three, "field 'tvMineThree'", TextView.class);
    mineThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_four, "field 'tvMineFour' and method 'onViewClicked'");
    target.tvMineFour = Utils.castView(view, R.id.tv_mine_four, "field 'tvMineFour'", TextView.class);
    mineFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutType = Utils.findRequiredViewAsType(source, R.id.llayout_type, "field 'llayoutType'", LinearLayout.class);
    // The history entry is cast to SuperTextView, so the layout must declare that widget type for
    // this id or the cast fails.
    view = Utils.findRequiredView(source, R.id.stv_mine_history, "field 'stvMineHistory' and method 'onViewClicked'");
    target.stvMineHistory = Utils.castView(view, R.id.stv_mine_history, "field 'stvMineHistory'", SuperTextView.class);
    mineHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutHaveCompany = Utils.findRequiredViewAsType(source, R.id.llayout_have_company, "field 'llayoutHaveCompany'", LinearLayout.class);
    target.llayoutNoCompany = Utils.findRequiredViewAsType(source, R.id.llayout_no_company, "field 'llayoutNoCompany'", LinearLayout.class);
    target.rv_work_progress = Utils.findRequiredViewAsType(source, R.id.rv_work_progress, "field 'rv_work_progress'", RecyclerView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_to_find_work, "field 'rtv_to_find_work' and method 'onViewClicked'");
    target.rtv_to_find_work = Utils.castView(view, R.id.rtv_to_find_work, "field 'rtv_to_find_work'", RadiusTextView.class);
    findWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayout_title = Utils.findRequiredViewAsType(source, R.id.rlayout_title, "field 'rlayout_title'", RelativeLayout.class);
  }

  /**
   * Must be called once, after the fragment no longer needs its views; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Reading into a local before clearing lets the rest of the method use the fragment while
    // this.target already marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a layout that is being torn
    // down.
    target.ivContentHeadImg = null;
    target.tvItemMineName = null;
    target.tvItemMineSign = null;
    target.tv_scan = null;
    target.tv_record = null;
    target.tvItemMineProfile = null;
    target.rlayoutaMineProfile = null;
    target.tvMineOne = null;
    target.tvMineTwo = null;
    target.tvMineThree = null;
    target.tvMineFour = null;
    target.llayoutType = null;
    target.stvMineHistory = null;
    target.llayoutHaveCompany = null;
    target.llayoutNoCompany = null;
    target.rv_work_progress = null;
    target.ptr_layout = null;
    target.rtv_to_find_work = null;
    target.rlayout_title = null;

    // Each listener is an inner class that captures target, so removing it breaks the
    // view-to-fragment reference as well as dropping the stored view.
    headImgView.setOnClickListener(null);
    headImgView = null;
    mineProfileView.setOnClickListener(null);
    mineProfileView = null;
    mineOneView.setOnClickListener(null);
    mineOneView = null;
    mineTwoView.setOnClickListener(null);
    mineTwoView = null;
    mineThreeView.setOnClickListener(null);
    mineThreeView = null;
    mineFourView.setOnClickListener(null);
    mineFourView = null;
    mineHistoryView.setOnClickListener(null);
    mineHistoryView = null;
    findWorkView.setOnClickListener(null);
    findWorkView = null;
  }
}
