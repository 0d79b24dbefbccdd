/*
 * Binds CompanyDetailsActivity's recycler view and two RadiusTextView buttons from a root view,
 * and routes both button clicks to the activity's onViewClicked. The constructor stores the target
 * and the clickable views, and unbind() later clears the same fields and listeners, so it must run
 * after construction and only once.
 */
package com.drametro.workzcb.moudle.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class CompanyDetailsActivity_ViewBinding implements Unbinder {

    private CompanyDetailsActivity target;
    private View callPhoneView;
    private View toMapView;

    @UiThread
    public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyDetailsActivity_ViewBinding(final CompanyDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rtv_call_phone, "field 'rtvCallPhone' and method 'onViewClicked'");
        target.rtvCallPhone = Utils.castView(view, R.id.rtv_call_phone, "field 'rtvCallPhone'", RadiusTextView.class);
        callPhoneView = view;
        // The debouncing listener drops rapid repeated taps; both buttons call the same handler,
        // which tells them apart by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_to_map, "field 'rtvToMap' and method 'onViewClicked'");
        target.rtvToMap = Utils.castView(view, R.id.rtv_to_map, "field 'rtvToMap'", RadiusTextView.class);
        toMapView = view;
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
        CompanyDetailsActivity target = this.target;
        // A second unbind() throws here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.rtvCallPhone = null;
        target.rtvToMap = null;

        // The kept view references are needed here because the activity fields were already nulled
        // above.
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        toMapView.setOnClickListener(null);
        toMapView = null;
    }
}
