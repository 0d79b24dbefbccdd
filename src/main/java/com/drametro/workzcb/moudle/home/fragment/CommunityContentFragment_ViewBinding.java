/*
 * Looks up the fragment's rvContent and esvMain views by id, failing at once if either is missing
 * or of the wrong type. unbind clears both fields.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.EasyStatusView;

public class CommunityContentFragment_ViewBinding implements Unbinder {
  private CommunityContentFragment target;

  @UiThread
  public CommunityContentFragment_ViewBinding(CommunityContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityContentFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.esvMain = null;
  }
}
