/*
 * Connects MyVoucherDtilActivity's annotated view fields and its onViewClicked handler to views in
 * its layout. The constructor looks up each id under a source view, casts it to the field's type,
 * and installs debouncing click listeners that forward to onViewClicked. unbind undoes this by
 * clearing the fields and listeners. unbind can run only once per binding.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;

public class MyVoucherDtilActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind detectable.
   */
  private MyVoucherDtilActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners even for sb_record, which
   * has no field in the activity.
   */
  private View viewSbInvit;

  private View viewSbShare;

  private View viewSbRecord;

  @UiThread
  public MyVoucherDtilActivity_ViewBinding(MyVoucherDtilActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoucherDtilActivity_ViewBinding(final MyVoucherDtilActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is absent or the view
    // has the wrong type.
    target.tv_new_voucher = Utils.findRequiredViewAsType(source, R.id.tv_new_voucher, "field 'tv_new_voucher'", TextView.class);
    target.tv_used_voucher = Utils.findRequiredViewAsType(source, R.id.tv_used_voucher, "field 'tv_used_voucher'", TextView.class);
    target.tv_total_voucher = Utils.findRequiredViewAsType(source, R.id.tv_total_voucher, "field 'tv_total_voucher'", TextView.class);
    target.tv_total_rank = Utils.findRequiredViewAsType(source, R.id.tv_total_rank, "field 'tv_total_rank'", TextView.class);
    target.tv_used_text = Utils.findRequiredViewAsType(source, R.id.tv_used_text, "field 'tv_used_text'", TextView.class);
    target.tv_new_voucher_text = Utils.findRequiredViewAsType(source, R.id.tv_new_voucher_text, "field 'tv_new_voucher_text'", TextView.class);
    // Looked up once and reused both for the field cast and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.sb_invit, "field 'sb_invit' and method 'onViewClicked'");
    target.sb_invit = Utils.castView(view, R.id.sb_invit, "field 'sb_invit'", Button.class);
    viewSbInvit = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not fire two API
    // requests from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_share, "field 'sb_share' and method 'onViewClicked'");
    target.sb_share = Utils.castView(view, R.id.sb_share, "field 'sb_share'", Button.class);
    viewSbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this button.
    view = Utils.findRequiredView(source, R.id.sb_record, "method 'onViewClicked'");
    viewSbRecord = view;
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
    MyVoucherDtilActivity target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_new_voucher = null;
    target.tv_used_voucher = null;
    target.tv_total_voucher = null;
    target.tv_total_rank = null;
    target.tv_used_text = null;
    target.tv_new_voucher_text = null;
    target.sb_invit = null;
    target.sb_share = null;

    // Removing listeners stops the views from holding references back to the activity through the
    // anonymous listeners.
    viewSbInvit.setOnClickListener(null);
    viewSbInvit = null;
    viewSbShare.setOnClickListener(null);
    viewSbShare = null;
    viewSbRecord.setOnClickListener(null);
    viewSbRecord = null;
  }
}
