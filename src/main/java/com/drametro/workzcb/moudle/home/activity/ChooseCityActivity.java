/*
 * Shows a two-level city picker: a sectioned list of cities grouped under the top-level keys of an
 * area response, and a grid of districts for one city. The grid lives in a header view at position
 * 0 of the list. loadData fetches the areas and converts the response to JSON. It then builds a
 * side index from the keys and fills the list with one header entry per key, each followed by that
 * key's cities. It preloads the grid with the first city's districts. Tapping a city swaps in its
 * comma-separated districts and scrolls up; tapping a district makes it the only selected option.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.AreaListEntity;
import com.drametro.workzcb.moudle.bean.MySectionEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivty {

    @BindView(R.id.sidebar)
    LinearLayout sidebarLayout;
    @BindView(R.id.rv_recycler_city_content)
    RecyclerView rvRecyclerCityContent;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    /**
     * Backing list handed to sectionAdapter and filled in loadData. Header and city entries are
     * interleaved, each key's header sitting directly before its cities.
     */
    private List<MySectionEntity> sectionData = new ArrayList<>();
    BaseSectionQuickAdapter<MySectionEntity, BaseViewHolder> sectionAdapter;
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> optionsAdapter;
    private View headerView;
    private RecyclerView cityGridView;
    @BindView(R.id.tv_text_dialog)
    TextView tvTextDialog;
    private String cityName;

    /**
     * The cityName extra is read back in initDatas and shown as the current location.
     */
    public static void start(Context context, String cityName) {
        Intent intent = new Intent(context, ChooseCityActivity.class);
        intent.putExtra("cityName", cityName);
        context.startActivity(intent);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflated without a parent so it can be attached as the section adapter's header view,
        // where it holds the district grid.
        headerView = View.inflate(mActivity, R.layout.layout_choose_city_header, null);
        rvRecyclerCityContent.setLayoutManager(new LinearLayoutManager(mActivity));
        // Header entries are drawn with item_section_header and city entries with
        // item_section_content.
        sectionAdapter = new BaseSectionQuickAdapter<MySectionEntity, BaseViewHolder>(R.layout.item_section_content, R.layout.item_section_header, sectionData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MySectionEntity mySectionEntity) {
                bindContent(baseViewHolder, mySectionEntity);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                // The cast holds because every entry in sectionData, headers included, is created
                // as a MySectionEntity.
                bindHeader(helper, (MySectionEntity) item);
            }

            protected void bindHeader(BaseViewHolder helper, MySectionEntity item) {
                helper.setText(R.id.tv_header, item.header+"");
            }

            /*
             * -----------------------------------------------------------------------------
             * ---------- CONTENT
             * -----------------------------------------------------------------------------
             */
            protected void bindContent(BaseViewHolder helper, final MySectionEntity item) {
                // Only city entries reach this method, so item.t is the city's AreaListEntity.
                helper.setText(R.id.tv_content, item.t.city);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One unselected option per comma-separated piece of districts. For
                        // example, "A,B,C" gives three options, none highlighted.
                        List<SelectOptionsEntity> data = new ArrayList<>();
                        for (int i = 0; i < Arrays.asList(item.t.districts.split(",")).size(); i++) {
                            data.add(new SelectOptionsEntity(Arrays.asList(item.t.districts.split(",")).get(i), false));
                        }
                        // Replaces the grid's options, so any selection made for the previous city
                        // is dropped.
                        optionsAdapter.setNewData(data);
                        // Position 0 is the header that holds the grid, so the new districts come
                        // into view.
                        rvRecyclerCityContent.scrollToPosition(0);

                    }
                });

            }

        };
        rvRecyclerCityContent.setAdapter(sectionAdapter);
        sectionAdapter.addHeaderView(headerView);

        cityGridView = headerView.findViewById(R.id.rv_choose_city_content);
        // Four districts per row.
        cityGridView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        optionsAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_city_text) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SelectOptionsEntity selectOptionsEntity) {
                bindOption(baseViewHolder, selectOptionsEntity);
            }

            /*
             * -----------------------------------------------------------------------------
             * ---------- OPTION
             * -----------------------------------------------------------------------------
             */
            protected void bindOption(BaseViewHolder helper, final SelectOptionsEntity item) {
                // Both branches set the state explicitly because recycled cells would otherwise
                // keep the previous option's highlight.
                if (item.isSelect) {
                    helper.getView(R.id.tv_item_choose_text).setSelected(true);

                } else {
                    helper.getView(R.id.tv_item_choose_text).setSelected(false);

                }
                helper.setText(R.id.tv_item_choose_text, item.text);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the option that is already selected does nothing, which avoids a
                        // needless redraw.
                        if (item.isSelect) {
                            return;
                        }
                        // Every option is cleared before this one is marked, so at most one option
                        // is selected. notifyDataSetChanged redraws all cells so the old highlight
                        // goes away.
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).isSelect = false;
                        }
                        item.isSelect = true;
                        notifyDataSetChanged();
                    }
                });


            }
        };
        cityGridView.setAdapter(optionsAdapter);

    }

    @Override
    public void initDatas() {
        // start always supplies this extra; launching the activity any other way leaves it null.
        cityName = getIntent().getStringExtra("cityName");
        tvLocationAddress.setText(cityName);

    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks
        // stop once it ends.
        WorkzcbApi.getInstance().chooseArea()
                .compose(this.bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void _onNext(Object areaData) {
                        // The response comes in untyped. Re-serialising it with Gson and parsing
                        // it as a JSONObject exposes its top-level keys, each of which must map to
                        // an array of areas.
                        String json = new Gson().toJson(areaData);
                        try {
                            List<String> keys = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(json);
                            // The sidebar letters and the sections are both built from this one
                            // list, so they share the same order.
                            keys = Lists.newArrayList(jsonObject.keys());


                            logMessage("key值   " + keys.toString());
                            SideBar sideBar = new SideBar(mActivity);
                            // letters is assigned through the class, not the instance, so the
                            // value is shared by every SideBar.
                            SideBar.letters = keys.toArray(new String[keys.size()]);
                            sidebarLayout.addView(sideBar);
                            sideBar.setOnSelectListener(new SideBar.OnSelectListener() {
                                @Override
                                public void onSelect(String letter) {
                                    // The letter is shown in the overlay while touched and hidden
                                    // on release; choosing a letter does not scroll the list.
                                    tvTextDialog.setText(letter);
                                    tvTextDialog.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onMoveUp(String letter) {
                                    tvTextDialog.setVisibility(View.INVISIBLE);
                                }
                            });
                            for (int i = 0; i < keys.size(); i++) {
                                // Created with the (true, key) constructor as the section header
                                // for this key.
                                sectionData.add(new MySectionEntity(true, keys.get(i)));
                                List<AreaListEntity> areas = new ArrayList<>();
                                Type listType = new TypeToken<List<AreaListEntity>>() {
                                }.getType();
                                // getJSONArray throws JSONException if a key's value is not an
                                // array. That jumps to the catch below with sectionData only
                                // partly built and setNewData never reached.
                                areas = new Gson().fromJson(jsonObject.getJSONArray(keys.get(i)).toString(), listType);
                                logMessage("集合  " + areas.toString());
                                for (int j = 0; j < areas.size(); j++) {
                                    sectionData.add(new MySectionEntity(areas.get(j)));

                                }

                            }
                            // The adapter already holds sectionData, which was filled in place;
                            // setNewData refreshes the list with the grouped entries.
                            sectionAdapter.setNewData(sectionData);


                            // Fills the grid as if the first city had been tapped. This needs the
                            // first key to have at least one city, because get(1) is read
                            // directly.
                            List<SelectOptionsEntity> data = new ArrayList<>();
                            // Entry 0 is the first key's header; entry 1 is its first city.
                            for (int i = 0; i < Arrays.asList(sectionAdapter.getData().get(1).t.districts.split(",")).size(); i++) {
                                data.add(new SelectOptionsEntity(Arrays.asList(sectionAdapter.getData().get(1).t.districts.split(",")).get(i), false));
                            }
                            optionsAdapter.setNewData(data);


                        } catch (JSONException e) {
                            // JSON failures are only logged; nothing is shown to the user.
                            e.printStackTrace();
                            logMessage(e.toString());
                        }



                    }

                    @Override
                    public void _onError(String msg) {
                        // Request errors are only logged, and the list and grid stay empty.
                        logMessage(msg);

                    }
                });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_city;
    }
}
