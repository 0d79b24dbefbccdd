/*
 * Connects ComplainActivity's two annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view; unbind nulls the fields
 * and may be called only once.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class ComplainActivity_ViewBinding implements Unbinder {
    private ComplainActivity target;

    @UiThread
    public ComplainActivity_ViewBinding(ComplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class.
        target.idChooseLabel = Utils.findRequiredViewAsType(source, R.id.id_choose_label, "field 'idChooseLabel'", TagFlowLayout.class);
        target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", RadiusTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idChooseLabel = null;
        target.tv_complain = null;
    }
}
