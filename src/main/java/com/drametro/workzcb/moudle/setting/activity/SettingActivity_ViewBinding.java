/*
 * Binds SettingActivity's four view fields to layout views and routes clicks from six rows to its
 * single onViewClicked, which switches on the clicked view's id. Each clickable view is kept in
 * its own field so unbind can remove its listener; the change-password, feedback, logout and
 * about-us rows are held only for that and never assigned to the activity. unbind clears
 * everything once and throws if called again.
 */
package com.drametro.workzcb.moudle.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusCheckBox;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewVersion;

  private View viewContractService;

  private View viewChangePassword;

  private View viewFeedBack;

  private View viewLogout;

  private View viewAboutUs;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs; any missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stv_version, "field 'stvVersion' and method 'onViewClicked'");
    target.stvVersion = Utils.castView(view, R.id.stv_version, "field 'stvVersion'", SuperTextView.class);
    viewVersion = view;
    // Every listener passes the clicked view, not a fixed id, so onViewClicked can tell the rows
    // apart; debouncing drops a click that closely follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_contract_service, "field 'stvContractService' and method 'onViewClicked'");
    target.stvContractService = Utils.castView(view, R.id.stv_contract_service, "field 'stvContractService'", SuperTextView.class);
    viewContractService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The status row and the check box are bound without click listeners; the check box's changes
    // are handled by the listener set in initDatas.
    target.stv_is_work = Utils.findRequiredViewAsType(source, R.id.stv_is_work, "field 'stv_is_work'", SuperTextView.class);
    target.rcbMian = Utils.findRequiredViewAsType(source, R.id.rcb_mian, "field 'rcbMian'", RadiusCheckBox.class);
    // This and the next three rows have no activity field, only a listener, matching ids in
    // onViewClicked's OnClick list.
    view = Utils.findRequiredView(source, R.id.stv_change_password, "method 'onViewClicked'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_feed_bback, "method 'onViewClicked'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_about_us, "method 'onViewClicked'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target first makes a second unbind fail fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvVersion = null;
    target.stvContractService = null;
    target.stv_is_work = null;
    target.rcbMian = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewContractService.setOnClickListener(null);
    viewContractService = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
