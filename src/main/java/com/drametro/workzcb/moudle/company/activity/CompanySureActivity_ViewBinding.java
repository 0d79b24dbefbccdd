/*
 * Binds CompanySureActivity's banner, text views, show-detail row, two buttons and avatar from a
 * root view, and sends clicks on the row and both buttons to the activity's onViewClicked. The
 * constructor fills the activity fields and keeps the three clickable views. unbind() later nulls
 * those same fields and removes the listeners, and it can succeed only once.
 */
package com.drametro.workzcb.moudle.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.drametro.workzcb.R;

public class CompanySureActivity_ViewBinding implements Unbinder {

    private CompanySureActivity target;
    private View showDetailView;
    private View wrongView;
    private View rightView;

    @UiThread
    public CompanySureActivity_ViewBinding(CompanySureActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanySureActivity_ViewBinding(final CompanySureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or has another type.
        // The description string names the field in that error.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.surecompany_banner, "field 'mBanner'", BGABanner.class);
        target.companyname = Utils.findRequiredViewAsType(source, R.id.surecompany_name, "field 'companyname'", TextView.class);
        target.companyaddress = Utils.findRequiredViewAsType(source, R.id.surecompany_address, "field 'companyaddress'", TextView.class);
        target.companytype = Utils.findRequiredViewAsType(source, R.id.surecompany_worktype, "field 'companytype'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.surecompany_distance, "field 'distance'", TextView.class);
        // The clickable views are found first as plain View so the same reference can keep the
        // listener, then they are cast for the typed field.
        view = Utils.findRequiredView(source, R.id.surecompany_showdetail, "field 'showdetail' and method 'onViewClicked'");
        target.showdetail = Utils.castView(view, R.id.surecompany_showdetail, "field 'showdetail'", LinearLayout.class);
        showDetailView = view;
        // The debouncing listener drops rapid repeated taps before they reach onViewClicked, which
        // tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // showtext is a plain lookup with no listener, because only the enclosing row is
        // clickable.
        target.showtext = Utils.findRequiredViewAsType(source, R.id.surecompany_showtext, "field 'showtext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.companysure_no, "field 'wrong' and method 'onViewClicked'");
        target.wrong = Utils.castView(view, R.id.companysure_no, "field 'wrong'", Button.class);
        wrongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.companysure_yes, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view, R.id.companysure_yes, "field 'right'", Button.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last two views have no click handlers; they are only filled by loadData.
        target.text_desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'text_desc'", TextView.class);
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanySureActivity target = this.target;
        // Calling unbind() a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views after unbinding.
        target.mBanner = null;
        target.companyname = null;
        target.companyaddress = null;
        target.companytype = null;
        target.distance = null;
        target.showdetail = null;
        target.showtext = null;
        target.wrong = null;
        target.right = null;
        target.text_desc = null;
        target.img_avatar = null;

        // Uses the kept references to remove each listener, because the matching activity fields
        // were already nulled above.
        showDetailView.setOnClickListener(null);
        showDetailView = null;
        wrongView.setOnClickListener(null);
        wrongView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
