/*
 * Wires RedPacketRecordActivity's views and click handler to a view tree, then undoes it. The
 * one-argument constructor uses the activity window's decor view. The two-argument one looks up
 * each view by id and assigns it to the activity field. It also sets a debounced click listener on
 * the root view that forwards to onViewClicked. unbind clears all of it and may run only once.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.EasyStatusView;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
  private RedPacketRecordActivity target;

  private View clickView;

  @UiThread
  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the tree lacks the id or the view has another type, so the
    // layout must contain all six ids.
    target.red_packet_totalmoney = Utils.findRequiredViewAsType(source, R.id.red_packet_totalmoney, "field 'red_packet_totalmoney'", TextView.class);
    target.red_packet_totalcount = Utils.findRequiredViewAsType(source, R.id.red_packet_totalcount, "field 'red_packet_totalcount'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_moeny = Utils.findRequiredViewAsType(source, R.id.tv_moeny, "field 'tv_moeny'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
    // Kept so unbind can remove the listener from the same root view.
    clickView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.red_packet_totalmoney = null;
    target.red_packet_totalcount = null;
    target.tv_times = null;
    target.tv_moeny = null;
    target.rvContent = null;
    target.esvMain = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
