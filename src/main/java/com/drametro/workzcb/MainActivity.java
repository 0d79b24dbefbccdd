/*
 * Shows a bottom tab bar whose tabs swap fragments inside one container. initView builds the tabs
 * and pages, keyed by tab index. Every switch goes through showTab: a tab click, the start intent
 * in initDatas, a new intent to the running instance, and the CHANGE_HONE_INDEX event. A page is
 * added to the fragment manager on first display and is only hidden and shown after that, so it
 * keeps its state.
 */
package com.drametro.workzcb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.moudle.home.HomeFragment;
import com.drametro.workzcb.moudle.home.fragment.CommunityFragment;
import com.drametro.workzcb.moudle.home.fragment.MineFragment;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主界面：底部标签切换页面。标签序号 0 首页，1 社区，4 我的；没有页面的序号不切换。
 */
public class MainActivity extends BaseActivty {

    /**
     * Keyed by tab index, not by position in the bar, so the indices 0, 1 and 4 leave gaps that
     * hold no page.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private final SparseArray<TextView> tabs = new SparseArray<>();
    private LinearLayout tabBar;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * 打开（或回到）主界面的第 position 个标签，关闭其上的界面
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        // With these flags an existing MainActivity comes to the front, the screens above it are
        // finished, and the intent arrives in onNewIntent instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabBar = findViewById(R.id.ll_main_tabs);
        addTab(0, "首页", HomeFragment.newInstance());
        addTab(1, "社区", CommunityFragment.newInstance());
        addTab(4, "我的", MineFragment.newInstance());
    }

    private void addTab(final int index, String title, Fragment page) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the bar, in the order addTab is
        // called.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.put(index, tab);
        pages.put(index, page);
    }

    @Override
    public void initDatas() {
        showTab(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so that later reads see the latest position.
        setIntent(intent);
        showTab(intent.getIntExtra("position", 0));
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "CHANGE_HONE_INDEX")
    public void changeIndex(int position) {
        showTab(position);
    }

    private void showTab(int index) {
        Fragment page = pages.get(index);
        // An index with no page, for example 2 or 3, and a repeat of the shown tab both leave the
        // screen unchanged.
        if (page == null || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages.get(current));
            tabs.get(current).setTextColor(Color.parseColor("#999999"));
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            page.setUserVisibleHint(true);
            transaction.add(R.id.fl_main_content, page);
        }
        // Lets the switch go through even after the activity's state has been saved, such as when
        // the event arrives in the background.
        transaction.commitAllowingStateLoss();
        tabs.get(index).setTextColor(getResources().getColor(R.color.color_00A274));
        current = index;
    }
}
