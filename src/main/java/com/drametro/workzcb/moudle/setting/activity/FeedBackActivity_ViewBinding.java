/*
 * Connects FeedBackActivity's three view fields to views in its layout and wires the commit
 * button's click to onViewClicked; unbind reverses both and may be called only once.
 */
package com.drametro.workzcb.moudle.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewFeedBackCommit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
    target.tvHintCount = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'tvHintCount'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also kept
    // for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_feed_back_commit, "field 'tvFeedBackCommit' and method 'onViewClicked'");
    target.tvFeedBackCommit = Utils.castView(view, R.id.tv_feed_back_commit, "field 'tvFeedBackCommit'", RadiusTextView.class);
    viewFeedBackCommit = view;
    // The debouncing listener drops a click arriving right after another, so a double tap does not
    // send the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedBack = null;
    target.tvHintCount = null;
    target.tvFeedBackCommit = null;

    viewFeedBackCommit.setOnClickListener(null);
    viewFeedBackCommit = null;
  }
}
