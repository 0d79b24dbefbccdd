/*
 * Connects five annotated view fields of PostDetailsActivity to views by id and nulls them on
 * unbind: a title bar, a list, a pull-to-refresh layout, a status view and a text view.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PostDetailsActivity_ViewBinding implements Unbinder {
    private PostDetailsActivity target;

    @UiThread
    public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
        // Searches the activity's whole decor view, so the layout must already be set on the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostDetailsActivity_ViewBinding(PostDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view is not of the named
        // class; the quoted field name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
        target.esvMain = Utils.findRequiredViewAsType(source, R.id.esv_main, "field 'esvMain'", EasyStatusView.class);
        target.tvWhiteComment = Utils.findRequiredViewAsType(source, R.id.tv_white_comment, "field 'tvWhiteComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailsActivity target = this.target;
        // unbind may run only once: it nulls target before clearing the fields, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvContent = null;
        target.ptrLayout = null;
        target.esvMain = null;
        target.tvWhiteComment = null;
    }
}
