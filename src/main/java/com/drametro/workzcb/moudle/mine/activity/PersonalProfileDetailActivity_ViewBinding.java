/*
 * Binds the profile-detail activity's view fields to views found under a root view, and routes
 * clicks on six of those views to the activity's single onViewClicked handler. The one-argument
 * constructor uses the activity window's decor view as that root, so the activity's layout must
 * already be set. Each lookup throws if its id is missing, naming the field or method in the
 * message. The target and the six clickable views are kept in fields so that unbind can null the
 * activity's fields and detach every listener. unbind may run only once after construction, since
 * a second call throws.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;

public class PersonalProfileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and null afterwards; unbind checks it to detect
   * bindings that are already cleared.
   */
  private PersonalProfileDetailActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener,
   * including the choose-head-pic layout that has no matching activity field.
   */
  private View viewChooseHeadImg;

  private View viewContractNum;

  private View viewSave;

  private View viewChooseHeadPic;

  private View viewFinish;

  private View viewIdImg;

  @UiThread
  public PersonalProfileDetailActivity_ViewBinding(PersonalProfileDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalProfileDetailActivity_ViewBinding(final PersonalProfileDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: one lookup serves both the typed field and the listener, so
    // the view is not searched for twice.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    // The description names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.iv_choose_head_img, "field 'ivChooseHeadImg' and method 'onViewClicked'");
    target.ivChooseHeadImg = Utils.castView(view, R.id.iv_choose_head_img, "field 'ivChooseHeadImg'", ImageView.class);
    viewChooseHeadImg = view;
    // ButterKnife's debouncing listener drops a click that arrives before its reset is posted back
    // on the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target method and passes the clicked view, so that method
        // has to tell the views apart itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_contract_num, "field 'stvContractNum' and method 'onViewClicked'");
    target.stvContractNum = Utils.castView(view, R.id.stv_contract_num, "field 'stvContractNum'", SuperTextView.class);
    viewContractNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    target.etJjName = Utils.findRequiredViewAsType(source, R.id.et_jj_name, "field 'etJjName'", EditText.class);
    target.etJjPhone = Utils.findRequiredViewAsType(source, R.id.et_jj_phone, "field 'etJjPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_img, "field 'ivIdImg' and method 'onViewClicked'");
    target.ivIdImg = Utils.castView(view, R.id.iv_id_img, "field 'ivIdImg'", ImageView.class);
    viewIdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // This layout is bound only for clicks and gets no activity field, so viewChooseHeadPic holds
    // its sole reference.
    view = Utils.findRequiredView(source, R.id.rrlayout_choose_head_pic, "method 'onViewClicked'");
    viewChooseHeadPic = view;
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
    PersonalProfileDetailActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind fail here rather than act on stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the layout's views.
    target.etName = null;
    target.ivArrowRight = null;
    target.ivChooseHeadImg = null;
    target.stvContractNum = null;
    target.etYear = null;
    target.etJjName = null;
    target.etJjPhone = null;
    target.ivIdImg = null;
    target.ivFinish = null;
    target.tvSave = null;
    target.rlTitle = null;

    // Each listener captures the target activity, so it is detached from its stored view before
    // that reference is dropped.
    viewChooseHeadImg.setOnClickListener(null);
    viewChooseHeadImg = null;
    viewContractNum.setOnClickListener(null);
    viewContractNum = null;
    viewIdImg.setOnClickListener(null);
    viewIdImg = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewChooseHeadPic.setOnClickListener(null);
    viewChooseHeadPic = null;
  }
}
