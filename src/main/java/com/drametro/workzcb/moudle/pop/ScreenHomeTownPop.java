/*
 * Shows a drop-down filter panel with three single-choice lists (address, sex and hometown) and
 * reports the chosen values to a listener. The constructor inflates the layout, binds its views
 * through ViewHolder, builds the popup window and attaches an adapter to each list. The caller
 * then supplies address and hometown items with setData and opens the panel with showPop. Tapping
 * a row updates its adapter's selection flags and copies the row text into the matching summary
 * TextView. Confirm reads those three TextViews, not the adapters, to build its result. Header
 * taps expand or collapse each list, and reset clears every selection.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.util.ScreenUtils;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the section headers, their arrow icons, the reset and
 * confirm buttons and the dismiss area, and dispatches on view id in onClick.
 */
public class ScreenHomeTownPop implements View.OnClickListener {

	ViewHolder viewHolder;

	public CustomPopupWindow popupWindow;
	/**
	 * Pixel size of the default display, recorded once when the popup is built.
	 */
	public int screenWidth;
	public int screenHeight;

	private Activity activity;
	private View anchorView;


	/**
	 * There is one adapter per list. Each is created in initView, so setData and the click
	 * handlers depend on the constructor having run.
	 */
	private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> addressAdapter;
	private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> sexAdapter;
	private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> hometownAdapter;
	/**
	 * Fixed sex choices, filled by initSexOptions before the sex adapter receives this list.
	 */
	List<SelectOptionsEntity> sexOptions = new ArrayList<>();

	/**
	 * Each flag tracks whether its section's list container is shown. onClick flips a flag and
	 * sets the matching container's visibility together, keeping flag and view in step. Because
	 * each flag starts false, the first tap on a header shows its section.
	 */
	boolean addressExpanded = false;
	boolean sexExpanded = false;
	boolean hometownExpanded = false;

	/**
	 * All set-up happens here, so the popup can be shown as soon as it is constructed. Only the
	 * address and hometown lists stay empty until setData.
	 */
	public ScreenHomeTownPop(Activity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		initView(activity, anchorView);
	}

	private void initView(Activity context, View anchorView) {
		//获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		View outView = LayoutInflater.from(context).inflate(R.layout.layout_screen_hometown, null);
		viewHolder = new ViewHolder(outView);
		outView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Width matches the parent, and height is half of ScreenUtils.getScreenHeight using
		// integer division. For example, a reported height of 1921 gives 960 pixels.
		popupWindow = new CustomPopupWindow(outView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight
			(activity) / 2, false);
		// With outside touches allowed and focus on, the window closes when the user taps outside
		// it, and focus lets it receive key events.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationPreview1);
		// Must run before setNewData(sexOptions) below, so the sex list shows its two entries from
		// the start.
		initSexOptions();

		viewHolder.rvHomeTownAddressList.setLayoutManager(new LinearLayoutManager(activity));
		viewHolder.rvHomeTownSexList.setLayoutManager(new LinearLayoutManager(activity));
		viewHolder.rvHomeTownList.setLayoutManager(new LinearLayoutManager(activity));

		// Nested scrolling is off so each list scrolls with its surrounding layout. Focus in touch
		// mode is off so the lists do not take focus when touched.
		viewHolder.rvHomeTownAddressList.setNestedScrollingEnabled(false);
		viewHolder.rvHomeTownAddressList.setFocusableInTouchMode(false);
		viewHolder.rvHomeTownSexList.setNestedScrollingEnabled(false);
		viewHolder.rvHomeTownSexList.setFocusableInTouchMode(false);
		viewHolder.rvHomeTownList.setNestedScrollingEnabled(false);
		viewHolder.rvHomeTownList.setFocusableInTouchMode(false);

		addressAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_expandable_lv0) {

			@Override
			protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
				bindItem(helper, item);
			}

			// Shows the item's text, and shows the check image only when isSelect is true; a
			// background resource of 0 removes the image. The click listener is set again on each
			// bind, so it always refers to the item currently in this row.
			protected void bindItem(BaseViewHolder helper, SelectOptionsEntity item) {
				helper.setText(R.id.title, item.text);
				if(item.isSelect){
					helper.setBackgroundRes(R.id.iv_select,R.drawable.home_icon_select);
				}else{
					helper.setBackgroundRes(R.id.iv_select,0);
				}
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Single choice with deselect. Tapping the selected row clears it and its
						// summary text. Tapping any other row first clears every flag, then
						// selects that row. With rows A (selected) and B, tapping B leaves only B
						// selected and shows B's text. Tapping B again leaves nothing selected and
						// the text empty.
						if(item.isSelect){
							item.isSelect = false;
							viewHolder.tvAddress.setText("");
							notifyDataSetChanged();
							return;
						}
						for(int i = 0;i<getData().size();i++){
							getData().get(i).isSelect = false;
						}
						item.isSelect = true;
						notifyDataSetChanged();
						viewHolder.tvAddress.setText(item.text);
					}
				});
			}
		};
		viewHolder.rvHomeTownAddressList.setAdapter(addressAdapter);
		// Same selection logic as the address adapter, but it writes into tvSex, whose text
		// confirm later maps to a code.
		sexAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_expandable_lv0) {

			@Override
			protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
				bindItem(helper, item);
			}

			protected void bindItem(BaseViewHolder helper, SelectOptionsEntity item) {
				helper.setText(R.id.title, item.text);
				if(item.isSelect){
					helper.setBackgroundRes(R.id.iv_select,R.drawable.home_icon_select);
				}else{
					helper.setBackgroundRes(R.id.iv_select,0);
				}
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(item.isSelect){
							item.isSelect = false;
							viewHolder.tvSex.setText("");
							notifyDataSetChanged();
							return;
						}
						for(int i = 0;i<getData().size();i++){
							getData().get(i).isSelect = false;
						}
						item.isSelect = true;
						notifyDataSetChanged();
						viewHolder.tvSex.setText(item.text);
					}
				});
			}
		};
		viewHolder.rvHomeTownSexList.setAdapter(sexAdapter);
		sexAdapter.setNewData(sexOptions);
		// Same selection logic again, for the hometown list and tvHometown. Its data arrives
		// through setData.
		hometownAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_expandable_lv0) {

			@Override
			protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
				bindItem(helper, item);
			}

			protected void bindItem(BaseViewHolder helper, SelectOptionsEntity item) {
				helper.setText(R.id.title, item.text);
				if(item.isSelect){
					helper.setBackgroundRes(R.id.iv_select,R.drawable.home_icon_select);
				}else{
					helper.setBackgroundRes(R.id.iv_select,0);
				}
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(item.isSelect){
							item.isSelect = false;
							viewHolder.tvHometown.setText("");
							notifyDataSetChanged();
							return;
						}
						for(int i = 0;i<getData().size();i++){
							getData().get(i).isSelect = false;
						}
						item.isSelect = true;
						notifyDataSetChanged();
						viewHolder.tvHometown.setText(item.text);
					}
				});
			}
		};
		viewHolder.rvHomeTownList.setAdapter(hometownAdapter);

		// Each arrow icon shares one onClick case with its surrounding header row, so tapping
		// either toggles the same section.
		viewHolder.ivOpenAddress.setOnClickListener(this);
		viewHolder.ivOpenSex.setOnClickListener(this);
		viewHolder.ivOpenHometown.setOnClickListener(this);
		viewHolder.rlayout_hometown.setOnClickListener(this);
		viewHolder.rlayout_address.setOnClickListener(this);
		viewHolder.rlayout_sex.setOnClickListener(this);
		viewHolder.tv_confim.setOnClickListener(this);
		viewHolder.tv_reset.setOnClickListener(this);
		viewHolder.viewDissmiss.setOnClickListener(this);
	}

	/**
	 * Confirm compares the shown text against these entries to choose the sex code.
	 */
	private void initSexOptions() {
		sexOptions.add(new SelectOptionsEntity("男", false));
		sexOptions.add(new SelectOptionsEntity("女", false));
	}

	/**
	 * Replaces the address and hometown items, so the lists show only the new items' selection
	 * flags. The summary TextViews are not cleared here. Also marks the popup as loaded for
	 * isInitData.
	 */
	public void setData(List<SelectOptionsEntity> addressData, List<SelectOptionsEntity> hometownData) {
		addressAdapter.setNewData(addressData);
		hometownAdapter.setNewData(hometownData);
		dataInitialized = true;
	}

	private boolean dataInitialized = false;

	/**
	 * Lets callers avoid loading data again once setData has run at least once.
	 */
	public boolean isInitData() {
		return dataInitialized;
	}


	public void showPop() {
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// Opens the window directly below anchorView, using the default offset.
		popupWindow.showAsDropDown(anchorView);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_open_address:
			case R.id.rlayout_address:
				if (addressExpanded) {
					addressExpanded = false;
					viewHolder.relayoutOne.setVisibility(View.GONE);

				} else {
					addressExpanded = true;
					viewHolder.relayoutOne.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.iv_open_hometown:
			case R.id.rlayout_hometown:
				if (hometownExpanded) {
					hometownExpanded = false;
					viewHolder.relayoutThree.setVisibility(View.GONE);


				} else {
					hometownExpanded = true;
					viewHolder.relayoutThree.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.iv_open_sex:
			case R.id.rlayout_sex:
				if (sexExpanded) {
					sexExpanded = false;
					viewHolder.relayoutTwo.setVisibility(View.GONE);


				} else {
					sexExpanded = true;
					viewHolder.relayoutTwo.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.tv_confim:
				// Maps the shown sex text to a code. Empty text gives an empty string, exactly 男
				// gives 1, and any other text gives 2.
				String sex   = TextUtils.isEmpty(viewHolder.tvSex.getText().toString()) ? "" : (viewHolder.tvSex.getText().toString
					().equals("男") ? "1" : "2");
				String address = viewHolder.tvAddress.getText().toString();
				String hometown = viewHolder.tvHometown.getText().toString();
				// Both the callback and the dismiss need a listener. Without one, confirm reports
				// nothing and leaves the popup open.
				if(resultListener != null){
					resultListener.getResult(address,sex,hometown);
					popupWindow.dismiss();
				}
				break;
			// Clears every selection flag and summary text, but leaves each section expanded or
			// collapsed as it was.
			case R.id.tv_reset:
				for(int i = 0;i<hometownAdapter.getData().size();i++){
					hometownAdapter.getData().get(i).isSelect = false;
				}
				for(int i = 0;i<addressAdapter.getData().size();i++){
					addressAdapter.getData().get(i).isSelect = false;
				}
				for(int i = 0;i<sexAdapter.getData().size();i++){
					sexAdapter.getData().get(i).isSelect = false;
				}
				// Refreshes only after all flags are cleared, so each list redraws without its
				// check images.
				hometownAdapter.notifyDataSetChanged();
				addressAdapter.notifyDataSetChanged();
				sexAdapter.notifyDataSetChanged();
				viewHolder.tvHometown.setText("");
				viewHolder.tvSex.setText("");
				viewHolder.tvAddress.setText("");
				break;
			case R.id.view_dissmiss:
				popupWindow.dismiss();
				break;
		}
	}

	/**
	 * Receives the confirm result. It may be null and is set through setSereenHomeTownResult.
	 */
	HomeTownResultListener resultListener;
	public void setSereenHomeTownResult(HomeTownResultListener listener){
		this.resultListener = listener;
	}
	/**
	 * Called with the address text, the sex code and the hometown text. Each is empty when nothing
	 * is chosen.
	 */
	public interface HomeTownResultListener{
		void getResult(String address,String sex,String hometown);
	}

	/**
	 * Holds the popup's views. The ButterKnife bind call in its constructor fills each annotated
	 * field, so every id here must exist in layout_screen_hometown with the declared view type.
	 */
	static class ViewHolder {
		@BindView(R.id.rlayout_address)
		RelativeLayout rlayout_address;
		@BindView(R.id.rlayout_sex)
		RelativeLayout rlayout_sex;
		@BindView(R.id.rlayout_hometown)
		RelativeLayout rlayout_hometown;
		@BindView(R.id.iv_open_address)
		ImageView ivOpenAddress;
		@BindView(R.id.tv_address)
		TextView tvAddress;
		@BindView(R.id.rv_home_town_address_list)
		RecyclerView rvHomeTownAddressList;
		@BindView(R.id.relayout_one)
		RelativeLayout relayoutOne;
		@BindView(R.id.iv_open_sex)
		ImageView ivOpenSex;
		@BindView(R.id.tv_sex)
		TextView tvSex;
		@BindView(R.id.rv_home_town_sex_list)
		RecyclerView rvHomeTownSexList;
		@BindView(R.id.relayout_two)
		RelativeLayout relayoutTwo;
		@BindView(R.id.iv_open_hometown)
		ImageView ivOpenHometown;
		@BindView(R.id.tv_hometown)
		TextView tvHometown;
		@BindView(R.id.tv_reset)
		TextView tv_reset;
		@BindView(R.id.tv_confim)
		TextView tv_confim;
		@BindView(R.id.rv_home_town_list)
		RecyclerView rvHomeTownList;
		@BindView(R.id.relayout_three)
		RelativeLayout relayoutThree;
		@BindView(R.id.view_dissmiss)
		LinearLayout viewDissmiss;

		ViewHolder(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}
}
