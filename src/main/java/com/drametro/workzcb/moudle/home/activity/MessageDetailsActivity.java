/*
 * Shows a details screen that only supplies its layout, activity_message_details; the view, data
 * and loading hooks from BaseActivty are left empty.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.os.Bundle;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;

public class MessageDetailsActivity extends BaseActivty {
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {

    }
}
