/*
 * Keeps a history of search keywords, stored as a JSON array of SearchEntity under the "key_word"
 * entry of a DataCache and shown newest first in rvSarchHistory. initDatas reads and sorts the
 * stored list into historyList and passes it to the adapter with setNewData. The search click, a
 * row's delete icon and a row tap each change that list, write it back as JSON, then call
 * initDatas to reload and re-sort. initDatas uses adapter and footerView, so it must run after
 * initView. The click handlers use cache, which only initDatas creates.
 */
package com.drametro.workzcb.moudle.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.moudle.bean.SearchEntity;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.cache.DataCache;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchAddressActivity extends BaseActivty {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_company)
    EditText etSearchCompany;
    @BindView(R.id.tv_screen_type)
    TextView tvScreenType;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.rv_sarch_history)
    RecyclerView rvSarchHistory;
    @BindView(R.id.rv_search_hometown_result)
    RecyclerView rvSearchHometownResult;
    /**
     * Shows historyList rows; each row binds its own delete and tap listeners, which save
     * historyList and reload.
     */
    private BaseQuickAdapter<SearchEntity, BaseViewHolder> adapter;
    /**
     * Inflated once from layout_clean_his and reused; it is attached only while the history has
     * rows.
     */
    private View footerView;

    /**
     * Replaced by a new list on every initDatas call, so handlers must read this field at click
     * time rather than hold an older reference.
     */
    List<SearchEntity> historyList = new ArrayList<>();

    /**
     * Null until the first initDatas call creates it.
     */
    DataCache cache;

    public static void start(Context mActivity) {
        Intent intent = new Intent(mActivity, SearchAddressActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The tv_screen_type click records the typed keyword, then reloads the list on screen from the
     * cache, so the delete and tap handlers edit the same list that is saved.
     */
    @OnClick({R.id.iv_back, R.id.tv_screen_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_screen_type:
                // Only the empty string is refused; a keyword of spaces passes the check and is
                // stored as typed.
                String keyword = etSearchCompany.getText().toString();
                if (keyword.isEmpty()) {
                    showToast("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // Re-reads the stored list before editing it, so the change is applied to what is
                // saved; when nothing is stored, the current historyList is used as is.
                String asString = cache.getAsString("key_word");
                if (!TextUtils.isEmpty(asString)) {
                    java.lang.reflect.Type listType = new TypeToken<List<SearchEntity>>() {
                    }.getType();
                    historyList = new Gson().fromJson(asString, listType);
                }
                // An existing keyword only gets a fresh timestamp; a new one is appended
                if (!historyList.isEmpty()) {
                    boolean found = false;
                    for (int i = 0; i < historyList.size(); i++) {
                        // Matching uses exact, case-sensitive String.equals, so "Shop" and "shop"
                        // become two separate entries.
                        if (historyList.get(i).search_key_word.equals(keyword)) {
                            found = true;
                            historyList.get(i).creatTime = new Date().getTime();
                            break;
                        }
                    }
                    if (found) {
                        cache.put("key_word", new Gson().toJson(historyList));
                    } else {
                        historyList.add(new SearchEntity(keyword, new Date().getTime()));
                        cache.put("key_word", new Gson().toJson(historyList));
                    }
                } else {
                    historyList.add(new SearchEntity(keyword, new Date().getTime()));
                    cache.put("key_word", new Gson().toJson(historyList));

                }
                // Reloads from the value just written, so the new or refreshed keyword is sorted
                // to the top.
                initDatas();

                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        footerView = View.inflate(mActivity, R.layout.layout_clean_his, null);
        adapter = new BaseQuickAdapter<SearchEntity, BaseViewHolder>(R.layout.item_search_address) {
            @Override
            protected void convert(BaseViewHolder helper, SearchEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, SearchEntity entity) {
                holder.setText(R.id.tv_search_text, entity.search_key_word);
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter removes the row from its own data list, which is historyList
                        // after setNewData, so the save below writes the shortened list.
                        remove(holder.getLayoutPosition());
                        cache.put("key_word", new Gson().toJson(historyList));
                        initDatas();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap only fills the box and does not search. It moves the keyword to
                        // the top by updating creatTime on the same object held in historyList,
                        // which is what gets saved.
                        etSearchCompany.setText(entity.search_key_word);
                        entity.creatTime = new Date().getTime();
                        cache.put("key_word", new Gson().toJson(historyList));
                        initDatas();
                    }
                });

            }
        };
        rvSarchHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSarchHistory.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        // Starting from an empty list means that a missing value, or one Gson fails to parse,
        // gives an empty history instead of stale rows.
        historyList = new ArrayList<>();
        try {
            if (cache == null) {
                cache = new DataCache(mActivity);
            }
            String asString = cache.getAsString("key_word");
            if (!TextUtils.isEmpty(asString)) {
                java.lang.reflect.Type listType = new TypeToken<List<SearchEntity>>() {
                }.getType();
                historyList = new Gson().fromJson(asString, listType);
            }
            LogUtil.e(">>>>>>>" + historyList.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(">>>>>>>" + e.getMessage());
        }
        if (!historyList.isEmpty()) {
            // Newest entries first
            Collections.sort(historyList, new Comparator<SearchEntity>() {
                @Override
                public int compare(SearchEntity entity, SearchEntity t1) {

                    // Each creatTime is formatted by TimeUtils and parsed back with this
                    // seconds-level pattern, so milliseconds are dropped. For example,
                    // 10:00:00.200 and 10:00:00.900 compare as 0, and Collections.sort, being
                    // stable, keeps their saved order. A parse failure is logged, and the pair
                    // also compares as 0.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date1 = sd.parse(TimeUtils.timeStampToDate(entity.creatTime));
                        Date date2 = sd.parse(TimeUtils.timeStampToDate(t1.creatTime));
                        if (date1.getTime() > date2.getTime()) {
                            return -1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        logMessage(">>>>>>" + e.getMessage());
                    }
                    return 0;
                }
            });
        }
        // Footers are cleared in both branches, so at most one footer is attached, and the
        // clear-history footer only appears when there are rows.
        if (historyList.isEmpty()) {
            adapter.removeAllFooterView();
            adapter.setNewData(historyList);
        } else {
            adapter.removeAllFooterView();
            adapter.addFooterView(footerView);
            adapter.setNewData(historyList);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_address;
    }
}
