/*
 * Connects MessageQueueActivity's four annotated view fields to views by id and clears them on
 * unbind. The one-argument constructor uses the activity's decor view as the search root, so the
 * content view must already be set.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageQueueActivity_ViewBinding implements Unbinder {
    private MessageQueueActivity target;

    @UiThread
    public MessageQueueActivity_ViewBinding(MessageQueueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageQueueActivity_ViewBinding(MessageQueueActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view has another class, so a
        // layout missing any of these four ids fails here.
        target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrFrameLayout.class);
        target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageQueueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw the IllegalStateException above
        // instead of running twice.
        this.target = null;

        target.ptr_layout = null;
        target.esvMain = null;
        target.titleBar = null;
        target.rvContent = null;
    }
}
