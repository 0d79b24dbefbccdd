/*
 * Shows a full-screen city-and-district picker in a popup window. The constructor inflates the
 * layout and builds two adapters: a sectioned city list and a district grid that sits inside the
 * list's header view. setData turns a map of letter keys to city arrays into a flat list of header
 * and city rows, and adds a letter side bar that scrolls the list to a header. Tapping a city
 * fills the grid with that city's districts, and tapping a district reports the choice through
 * ChooseCityListener. display reloads the stored city before showing the window.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.AreaListEntity;
import com.drametro.workzcb.moudle.bean.MySectionEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.widget.SideBar;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */
public class ChooseCityPop {

    public CustomPopupWindow popupWindow;

    /**
     * Screen size in pixels, read from the default display in the constructor.
     */
    public float screenWidth;
    public float screenHeight;

    private View anchorView;
    private Activity activity;

    /**
     * Created in initViews, so every method that reads it relies on the constructor having
     * finished.
     */
    ViewHolder viewHolder;
    BaseSectionQuickAdapter<MySectionEntity, BaseViewHolder> cityAdapter;
    /**
     * Flat list of header rows and city rows in side-bar order. The same instance is given to
     * cityAdapter's constructor and again to setNewData. setData appends to it without clearing,
     * so a second call adds every section a second time.
     */
    private List<MySectionEntity> sectionEntities = new ArrayList<>();

    /**
     * Inflated once and added above the city rows as the adapter's header view. It holds the
     * current-city label and the district grid.
     */
    private View headerView;

    private RecyclerView cityContentRecycler;

    private TextView currentCityText;
    private String lastCity;

    /**
     * The city that the district choices belong to. display sets it from
     * CustomAppication.cityName, a city tap replaces it, and a district tap reads it.
     */
    private String selectedCity;

    // 数据是否初始化
    private boolean dataInitialized = false;

    /**
     * District choices for the grid. Each city tap replaces this list with a new one, and display
     * hands it to optionAdapter again, so reopening the popup shows the districts of the last city
     * tapped.
     */
    List<SelectOptionsEntity> options = new ArrayList<>();

    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> optionAdapter;

    /**
     * The context is cast to Activity, so any other kind of context throws ClassCastException. The
     * window fills the screen, is focusable and accepts outside touches. initViews runs last
     * because it binds and configures views of the inflated content.
     */
    public ChooseCityPop(View anchorView, Context context) {
        this.anchorView = anchorView;
        this.activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.activity_choose_city, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new CustomPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview1);
        initViews(contentView);
    }

    /**
     * cityData goes through Gson to JSON and is read back as a JSONObject, so it must serialize to
     * an object whose values are arrays of AreaListEntity-shaped items. The key order of the
     * JSONObject sets both the side-bar letters and the section order. For example, key A with two
     * cities and key B with one give the rows [A, city, city, B, city]. On JSONException, rows
     * added before the failure stay in the list, and dataInitialized is left false.
     */
    public void setData(Object cityData, String initlocation) {
        String json = new Gson().toJson(cityData);
        try {
            JSONObject
                    jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            List<String> headers = Lists.newArrayList(keys);

            SideBar sideBar = new SideBar(activity);

            // SideBar.letters is static, so these letters are shared by every SideBar instance. It
            // is assigned before the bar is added to the layout.
            SideBar.letters = headers.toArray(new String[headers.size()]);
            viewHolder.sidebarLayout.addView(sideBar);
            sideBar.setOnSelectListener(new SideBar.OnSelectListener() {
                @Override
                public void onSelect(String letter) {
                    viewHolder.tvTextDialog.setText(letter);
                    // Scans the adapter data for the header row whose text equals the letter. If
                    // no header matches, nothing scrolls.
                    for (int i = 0; i < cityAdapter.getData().size(); i++) {
                        LogUtil.e(">>>> 位置  " + i);
                        if (cityAdapter.getData().get(i).isHeader && cityAdapter.getData().get(i).header.equals(letter)) {
                            viewHolder.rvRecyclerCityContent.scrollToPosition(i);
                            LinearLayoutManager layoutManager =
                                    (LinearLayoutManager) viewHolder.rvRecyclerCityContent.getLayoutManager();
                            // The adapter has one header view, which shifts every data row by one
                            // adapter position. A header at data index 3 therefore sits at
                            // position 4, and an offset of 0 puts it at the top. The cast holds
                            // because initViews gives this list a LinearLayoutManager.
                            layoutManager.scrollToPositionWithOffset(i + 1, 0);
                            break;
                        }
                    }
                }

                @Override
                public void onMoveUp(String letter) {

                }
            });

            // Each key adds one header row, then one row per city parsed from that key's array.
            // getJSONArray throws JSONException when a value is not an array, which ends the whole
            // load in the catch below.
            for (int i = 0; i < headers.size(); i++) {
                sectionEntities.add(new MySectionEntity(true, headers.get(i)));

                // The anonymous TypeToken subclass keeps the List<AreaListEntity> element type
                // through erasure, so Gson builds AreaListEntity objects instead of maps.
                Type type = new TypeToken<List<AreaListEntity>>() {
                }.getType();
                List<AreaListEntity> areaListEntityList = new Gson().fromJson(jsonObject.getJSONArray(headers.get(i)).toString(), type);

                for (int index = 0; index < areaListEntityList.size(); index++) {
                    sectionEntities.add(new MySectionEntity(areaListEntityList.get(index)));
                }
            }


            cityAdapter.setNewData(sectionEntities);

            // Reached only after every section was added. isInitdata reports this flag.
            dataInitialized = true;
        } catch (JSONException e) {
            e.printStackTrace();
            dataInitialized = false;
            LogUtil.e(">>>>>  " + e.getMessage());
        }
    }

    public boolean isInitdata() {
        return dataInitialized;
    }

    private void initViews(View contentView) {
        viewHolder = new ViewHolder(contentView);

        headerView = View.inflate(activity, R.layout.layout_choose_city_header, null);
        viewHolder.rvRecyclerCityContent.setLayoutManager(new LinearLayoutManager(activity));
        // Header rows and city rows use separate item layouts. Because sectionEntities is passed
        // here, it is the adapter's data list from the start.
        cityAdapter = new BaseSectionQuickAdapter<MySectionEntity, BaseViewHolder>(R.layout.item_section_content, R.layout.item_section_header, sectionEntities) {

            @Override
            protected void convert(BaseViewHolder helper, MySectionEntity item) {
                bindContent(helper, item);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, MySectionEntity item) {
                bindHeader(helper, item);
            }

            /**
             * 绑定头
             * @param helper
             * @param entity
             */
            protected void bindHeader(BaseViewHolder helper, MySectionEntity entity) {
                helper.setText(R.id.tv_header, entity.header + "");
            }

            /**
             * 绑定Item
             * @param helper
             * @param entity
             */
            protected void bindContent(BaseViewHolder helper, MySectionEntity entity) {
                helper.setText(R.id.tv_content, entity.t.city);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a fresh list from the tapped city's comma-separated districts,
                        // each one unselected, so "a,b,c" gives three entries. An empty districts
                        // string still gives one empty entry, and a null one throws on the tap.
                        options = new ArrayList<>();
                        for (int i = 0; i < Arrays.asList(entity.t.districts.split(",")).size(); i++) {
                            options.add(new SelectOptionsEntity(Arrays.asList(entity.t.districts.split(",")).get(i), false));
                        }
                        selectedCity = entity.t.city;
                        currentCityText.setVisibility(View.VISIBLE);
                        currentCityText.setText(selectedCity);
                        optionAdapter.setNewData(options);
                        // Position 0 is the header view, so this scroll brings the just-filled
                        // district grid into view.
                        viewHolder.rvRecyclerCityContent.scrollToPosition(0);
                    }
                });
            }
        };
        viewHolder.rvRecyclerCityContent.setAdapter(cityAdapter);
        cityAdapter.addHeaderView(headerView);

        // These views live inside headerView, so they are looked up on it rather than through the
        // ViewHolder.
        cityContentRecycler = headerView.findViewById(R.id.rv_choose_city_content);
        currentCityText = headerView.findViewById(R.id.tv_now_city);
        // Districts are laid out four per row.
        cityContentRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        // Built without data; city taps and display supply its list.
        optionAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_city_text) {
            @Override
            protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
                bindOption(helper, item);
            }

            protected void bindOption(BaseViewHolder helper, final SelectOptionsEntity option) {
                // Both branches set the selected state because item views are recycled and would
                // otherwise keep an earlier district's state.
                if (option.isSelect) {
                    helper.getView(R.id.tv_item_choose_text).setSelected(true);
                } else {
                    helper.getView(R.id.tv_item_choose_text).setSelected(false);
                }

                helper.setText(R.id.tv_item_choose_text, option.text);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the district that is already selected does nothing.
                        if (option.isSelect) {
                            return;
                        }

                        // Clears every entry before marking this one, so at most one district is
                        // selected. notifyDataSetChanged then redraws all cells.
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).isSelect = false;
                        }

                        option.isSelect = true;
                        notifyDataSetChanged();


                        // The choice is stored in the CustomAppication fields and handed to the
                        // listener; the popup closes only when a listener is set.
                        if (chooseCityListener != null) {
                            CustomAppication.districtName = option.text;

                            CustomAppication.cityName = selectedCity;

                            // The window is dismissed before the listener runs, so the listener
                            // sees the popup already closed.
                            hidden();
                            chooseCityListener.getChooseName(selectedCity);
                        }
                    }
                });
            }
        };
        cityContentRecycler.setAdapter(optionAdapter);


        viewHolder.iv_close_this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidden();
            }
        });

    }


    /**
     * Resetting selectedCity means a city tapped without then picking a district is dropped when
     * the popup is shown again. The grid gets the options from the last city tap, or an empty list
     * before any tap.
     */
    public void display() {
        selectedCity = CustomAppication.cityName;
        viewHolder.tvLocationAddress.setText(CustomAppication.cityName);
        optionAdapter.setNewData(options);

        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void hidden() {
        popupWindow.dismiss();
    }

    /**
     * 选择城市
     */
    public interface ChooseCityListener {
        void getChooseName(String cityName);
    }

    ChooseCityListener chooseCityListener;

    /**
     * Until a listener is set, or after null is passed, a district tap only marks the selection
     * and leaves the popup open.
     */
    public void setGetChooseCityName(ChooseCityListener chooseCityListener) {
        this.chooseCityListener = chooseCityListener;
    }


    /**
     * ButterKnife.bind fills the annotated fields from the given view and throws if a required id
     * is missing.
     */
    public class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Container that receives the SideBar built in setData.
         */
        @BindView(R.id.sidebar)
        LinearLayout sidebarLayout;

        /**
         * 触摸显示当前的首字母
         */
        @BindView(R.id.tv_text_dialog)
        TextView tvTextDialog;
        /**
         * 定位的城市
         */
        @BindView(R.id.tv_location_address)
        TextView tvLocationAddress;

        /**
         * Main list of letter headers and cities. The side bar's scrolling casts its layout
         * manager to LinearLayoutManager.
         */
        @BindView(R.id.rv_recycler_city_content)
        RecyclerView
                rvRecyclerCityContent;

        @BindView(R.id.iv_close_this)
        ImageView iv_close_this;
    }
}
