/*
 * Lets the user pick job-intention options from the list that `selectOptions("2")` returns, and
 * saves the choice with `saveWorkhope`. The saved value is either "0" for all options or
 * comma-separated option ids. `initDatas` reads the current value from the `workHope` extra and
 * builds the adapter, and `loadData`'s callback then uses that value to pre-check rows. State is
 * shared through each entity's `isSelect` and the `allSelected` flag. Row clicks, the select-all
 * row and the load callback all write them, and `onRightTextClick` reads them to build the
 * request. On success a `REFREH_USER_INFO_DATA` event is posted and the screen closes.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.title.TitleBarView;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 求职意向
 */

public class JobIntensionActivity extends BaseActivty {

    @BindView(R.id.iv_job_is_check)
    ImageView iv_job_is_check;
    @BindView(R.id.rv_job_intension)
    RecyclerView rvJobIntension;
    @BindView(R.id.rlayout_select_all)
    RelativeLayout rlayout_select_all;

    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> adapter;
    private String workHope;
    /**
     * When true, `onRightTextClick` sends "0" instead of listing ids, so it must stay in step with
     * the rows' `isSelect` values.
     */
    private boolean allSelected = false;//是否全选

    /**
     * The `workHope` extra uses the saved format: "0" for all, or ids such as "3,7".
     */
    public static void start(Context context, String workHope){
        Intent intent = new Intent(context, JobIntensionActivity.class);
        intent.putExtra("workHope",workHope);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_intension;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvJobIntension.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initDatas() {
        // Read before `loadData` runs, because its success callback splits this string to
        // pre-check rows.
        workHope = getIntent().getStringExtra("workHope");
        adapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_job_intension) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SelectOptionsEntity item) {
                bindItem(baseViewHolder,item);
            }

            // The check icon is only a background drawable chosen from `item.isSelect`, so
            // changing a selection means flipping the flag and rebinding.
            protected void bindItem(BaseViewHolder baseViewHolder, final SelectOptionsEntity item) {
                baseViewHolder.setText(R.id.tv_job_type,item.text);
                if(item.isSelect){
                    baseViewHolder.setBackgroundRes(R.id.iv_job_is_check,R.drawable.my_icon_selected);
                }else {
                    baseViewHolder.setBackgroundRes(R.id.iv_job_is_check,R.drawable.cb_normal);
                }
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After toggling, the scan stops at the first unchecked row, clearing
                        // `allSelected` and the header icon. Only when every row is checked does
                        // the loop finish with both set to selected. Example: with rows A and B
                        // already checked, tapping an unchecked C marks the header as all
                        // selected. With no rows the loop body never runs and `allSelected` keeps
                        // its previous value.
                        item.isSelect = !item.isSelect;
                        notifyDataSetChanged();
                        for (int i = 0; i < getData().size(); i++) {
                            if(!getData().get(i).isSelect){
                                allSelected = false;
                                iv_job_is_check.setBackgroundResource(R.drawable.cb_normal);
                                return;
                            }else {
                                allSelected = true;
                                iv_job_is_check.setBackgroundResource(R.drawable.my_icon_selected);
                            }
                        }
                    }
                });
            }
        };
        rvJobIntension.setAdapter(adapter);

        rlayout_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the flag, not the rows, and forces every row's `isSelect` to
                // the new value, so the header and rows agree afterwards.
                if(!allSelected){
                    allSelected = true;
                    iv_job_is_check.setBackgroundResource(R.drawable.my_icon_selected);
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isSelect = true;
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    allSelected = false;
                    iv_job_is_check.setBackgroundResource(R.drawable.cb_normal);
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isSelect = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onRightTextClick() {
        // Built from scratch on each save. Example: checked ids 3 and 7 give "3,7,", and the
        // trailing comma is dropped before sending.
        workHope = "";
        if (allSelected){
            workHope = "0";
        }else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if(adapter.getData().get(i).isSelect){
                    workHope = workHope+adapter.getData().get(i).id+",";
                }
            }
        }
        // Empty only when `allSelected` is false and no row is checked.
        if(TextUtils.isEmpty(workHope)){
            showToast("请至少选择一项");
            return;
        }
        // "0" means all selected; otherwise drop the trailing comma
        WorkzcbApi.getInstance().saveWorkhope(workHope.equals("0") ? workHope : workHope.substring(0,workHope.length()-1)).compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<String>() {
            @Override
            public void _onNext(String s) {
                showToast("保存成功");
                // Listeners for this tag can reload user info before this screen finishes.
                EventBus.getDefault().post("","REFREH_USER_INFO_DATA");
                finish();
            }

            @Override
            public void _onError(String error) {
                showToast(error);
            }
        });

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("求职意向");
        titleBarView.setRightText("保存");
        titleBarView.setRightTextColor(mActivity.getResources().getColor(R.color.color_00A274));
    }
    @Override
    public void loadData() {

        WorkzcbApi.getInstance().selectOptions("2").compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<List<SelectOptionsEntity>>() {

            @Override
            public void _onNext(List<SelectOptionsEntity> list) {

                // All rows are checked and the flag set here, matching what a later save would
                // send as "0".
                if(workHope.equals("0")){//表示全选
                    iv_job_is_check.setBackgroundResource(R.drawable.my_icon_selected);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = true;
                    }
                    allSelected = true;
                }else {
                    allSelected = false;
                    iv_job_is_check.setBackgroundResource(R.drawable.cb_normal);
                    // Each saved id is compared as text with `String.valueOf(id)`. Example: "3,7"
                    // checks the rows with id 3 and id 7, and saved ids absent from the list match
                    // nothing. `allSelected` stays false on this path even if every row ends up
                    // checked.
                    String[] savedIds = workHope.split(",");
                    for (int i = 0; i < savedIds.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if(savedIds[i].equals(String.valueOf(list.get(j).id))){
                                list.get(j).isSelect = true;
                            }
                        }
                    }
                }
                // Flags are set on the list before it is handed to the adapter, so the first bind
                // already shows them.
                adapter.setNewData(list);
            }

            @Override
            public void _onError(String error) {
                // On failure the adapter keeps its current data, which is empty on first load.
                logMessage(error);
                showToast("获取失败，请稍后再试");
            }
        });
    }
}
