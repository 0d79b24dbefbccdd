/*
 * Shows the user's work records as a paged, pull-to-refresh list grouped under month headers.
 * loadData fetches one page by pageIndex and adds it to workRecords, which is reset on page 1.
 * initData then regroups every accumulated record into header and record entries and passes them
 * to the adapter that getAdapter built. The adapter draws each record's progress steps from its
 * status, and it wires a call button, a company-location button and a quit-job action. The quit
 * action calls the server and then changes the row locally. getAdapter must have run before any
 * page arrives, because the load callback uses adapter directly.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.MySectionWorkRecordEntity;
import com.drametro.workzcb.moudle.bean.MyWorkRecordFakeEntity;
import com.drametro.workzcb.moudle.bean.WorkRecordEntity;
import com.drametro.workzcb.moudle.home.activity.CompanyLocationActivity;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class WorkHistoryActivity extends BaseRefeshAndLoadActivity {

  /**
   * Starts the screen without extras, since nothing here reads the intent.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, WorkHistoryActivity.class);
    context.startActivity(intent);
  }

  /**
   * Holds header entries and record entries in display order; initData replaces it on every load.
   */
  private List<MySectionWorkRecordEntity> sectionList = new ArrayList<>();
  /**
   * Assigned only in getAdapter; loadData and initData dereference it.
   */
  private BaseSectionQuickAdapter<MySectionWorkRecordEntity, BaseViewHolder> adapter;

  @BindView(R.id.rv_content) RecyclerView rvContent;
  @BindView(R.id.ptr_layout) PtrFrameLayout ptrLayout;
  @BindView(R.id.esv_main) EasyStatusView esvMain;
  @BindView(R.id.titleBar) TitleBarView titleBar;

  @Override public BaseQuickAdapter getAdapter() {
    // item_work_progress draws records and item_text_header draws headers. With the raw adapter
    // type, convert receives Object, so each item is cast back.
    adapter = new BaseSectionQuickAdapter(
        R.layout.item_work_progress, R.layout.item_text_header, sectionList) {

      @Override
      protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MySectionWorkRecordEntity) item);
      }

      @Override
      protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (MySectionWorkRecordEntity) item);
      }

      // Runs on every bind, including bindings of recycled views, so every visible state is set
      // again here.
      protected void bindItem(BaseViewHolder helper, MySectionWorkRecordEntity item) {
        helper.setText(R.id.tv_address_title, item.t.companyName);
        helper.setText(R.id.tv_progress_content, item.t.position);
        helper.setText(R.id.tv_company_contract_name, item.t.person);
        helper.setText(R.id.tv_company_contract_name, item.t.person);
        View viewTwo = helper.getView(R.id.view_line_two);
        View viewThree = helper.getView(R.id.view_line_three);

        // Status draws the steps: 0 shows only the in-job label and hides line three; 1 marks step
        // three and shows the quit button; 2 marks steps three and four and paints both lines
        // solid. Any other value matches no case, so a recycled row keeps whatever a previous item
        // left in it.
        switch (item.t.status) {
          case 0: {
            viewTwo.setBackgroundResource(R.drawable.shape_view_line_pro);
            helper.setVisible(R.id.llayout_quit, false);
            helper.setVisible(R.id.rad_leave_work, false);
            helper.setVisible(R.id.tv_is_in, true);

            viewThree.setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.iv_status_three, R.drawable.shape_cicle_gray);
            break;
          }
          case 1: {
            // 在职
            helper.setBackgroundRes(R.id.iv_status_three, R.drawable.my_icon_selected);
            viewTwo.setBackgroundResource(R.drawable.shape_view_line_pro_no);
            viewThree.setBackgroundResource(R.drawable.shape_view_line_pro);
            helper.setVisible(R.id.llayout_quit, true);
            helper.setVisible(R.id.rad_leave_work, true);
            helper.setVisible(R.id.tv_is_in, false);

            viewThree.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.iv_status_four, R.drawable.shape_cicle_gray);
            break;
          }
          case 2: {
            // 离职
            helper.setBackgroundRes(R.id.iv_status_three, R.drawable.my_icon_selected);
            // Clears the drawables that the other statuses set, so the plain color fills both
            // lines.
            viewTwo.setBackgroundResource(0);
            viewThree.setBackgroundResource(0);
            viewTwo.setBackgroundColor(mContext.getResources().getColor(R.color.color_00A274));
            viewThree.setBackgroundColor(mContext.getResources().getColor(R.color.color_00A274));

            helper.setVisible(R.id.llayout_quit, true);
            helper.setVisible(R.id.tv_is_in, false);
            helper.setVisible(R.id.rad_leave_work, false);

            viewThree.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.iv_status_four, R.drawable.my_icon_selected);
            break;
          }
        }

        // Listeners are set again on each bind, so a recycled row acts on its current item rather
        // than the one it showed before.
        helper.getView(R.id.tv_call_phone).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // The dialog shows the contact number, and only the positive button goes on to the
            // dialer.
            AlertHelper.show(mContext, item.t.contact, "取消", "确认", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  // ACTION_DIAL only fills in the number in the dialer; the user still places the
                  // call.
                  Intent intent = new Intent(Intent.ACTION_DIAL,
                      Uri.parse("tel:" + item.t.contact));
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  WorkHistoryActivity.this.startActivity(intent);
                }
              }
            });
          }
        });

        helper.getView(R.id.rtv_look_company_location).setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                // coordinate must hold two numbers joined by a comma, or parsing throws. For
                // example, "113.2,23.1" gives 113.2, passed in the slot after the current
                // latitude, then 23.1. CustomAppication.currentLatLng must already be set.
                String[] split = item.t.coordinate.split(",");
                CompanyLocationActivity.start(mContext, CustomAppication.currentLatLng.longitude,
                    CustomAppication.currentLatLng.latitude, Double.parseDouble(split[0]),
                    Double.parseDouble(split[1]), item.t.position);
              }
            });

        // Asks for confirmation, then sends the quit request for this record's company.
        helper.getView(R.id.rad_leave_work).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            AlertHelper.show(mContext, "确定要辞工吗？", "取消", "确定",
                new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      WorkzcbApi.getInstance()
                          .rejectWork(item.t.companyId)
                          .compose(WorkHistoryActivity.this.<String>bindToLifecycle())
                          .safeSubscribe(new ProgressObserver<String>() {
                            @Override public void _onNext(String s) {
                              // Only the local record changes, without reloading, and the refresh
                              // redraws the row in the status-2 state with the quit button hidden.
                              item.t.status = 2;
                              notifyDataSetChanged();
                            }

                            @Override public void _onError(String message) {
                              WorkHistoryActivity.this.showToast(message);
                            }
                          });
                    }
                  }
                });
          }
        });
      }

      // The header text is the month string that initData stored when it created the entry.
      protected void bindHeader(BaseViewHolder helper, MySectionWorkRecordEntity item) {
        helper.setText(R.id.tv_title_time, item.header);
      }
    };

    return adapter;
  }

  @Override public void initView(Bundle savedInstanceState) {
    // The status view must be registered before loading() can switch it into the loading state.
    setEasyStatusView(esvMain);
    loading();
  }

  @Override protected void setTitleBar(TitleBarView titleBar) {
    titleBar.setTitleMainText("历史记录");
    // Sets a 13 dp divider under the title bar.
    titleBar.setDividerHeight(TitleBarView.dip2px(13));
    titleBar.setDividerBackgroundResource(R.color.color_f4f4f4);
  }

  @Override public int getLayout() {
    return R.layout.refesh_and_loadmore_title;
  }

  /**
   * Collects every page loaded since the last refresh, so that initData can regroup all of them
   * together.
   */
  List<WorkRecordEntity> workRecords = new ArrayList<>();

  @Override public void loadData() {
    WorkzcbApi.getInstance()
        .workRecord("", pageIndex)
        .compose(bindToLifecycle())
        .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<WorkRecordEntity>>() {
          @Override public void _onNext(BaseListEntity<WorkRecordEntity> workRecordEntityList) {
            // Page 1 means a first load or a pull-to-refresh: earlier pages are dropped, and any
            // running refresh spinner is stopped.
            if (pageIndex == 1) {
              workRecords = new ArrayList<>();
              if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
              }
            }
            workRecords.addAll(workRecordEntityList.list);
            // Regroups all accumulated records rather than just the new page, since the new page
            // can add records to a month that is already shown.
            initData(workRecords);
            adapter.loadMoreComplete();
            // The code assumes a page size of 10. A page of 7 ends loading more, while a page of
            // exactly 10 leaves it on, and the next page, if empty, ends it then.
            if (workRecordEntityList.list.size() < 10) {
              adapter.loadMoreEnd();
            }
            // The adapter data includes headers, but a header exists only when a record does, so
            // the list is empty exactly when no records were loaded.
            if (adapter.getData().isEmpty()) {
              empty();
            } else {
              content();
            }
          }

          @Override public void _onError(String e) {
            // A failure on any page both shows a toast and switches the whole screen to the error
            // state.
            showToast(e);
            error(e);
          }
        });
  }

  @Override public void initDatas() {

  }

  /**
   * Example: records r1 (month A), r2 (month B) and r3 (month A), with B later, become the groups
   * B:[r2] and A:[r1, r3], so the display reads header B, r2, header A, r1, r3.
   */
  public void initData(List<WorkRecordEntity> list) {
    Set<String> timeSet = new TreeSet<>();
    for (int i = 0; i < list.size(); i++) {
      // created must be a numeric timestamp string; any other value, including null, makes
      // Long.parseLong throw and aborts the whole regrouping.
      timeSet.add(TimeUtils.timeStampYyM(Long.parseLong(list.get(i).created)));
    }

    List<MyWorkRecordFakeEntity> fakeList = new ArrayList<>();
    // Months sort oldest first in the set and are reversed below, so the newest comes first.
    // Records within a group keep their loaded order.
    List<String> timeList = new ArrayList<>(timeSet);
    logMessage(" time " + timeList.toString());
    // Every record is checked again for every month, so the work grows with the number of months
    // times the number of records.
    for (int i = 0; i < timeList.size(); i++) {
      MyWorkRecordFakeEntity fakeEntity = new MyWorkRecordFakeEntity();
      fakeEntity.time = timeList.get(i);

      fakeEntity.list = new ArrayList<>();

      // The month string is formatted again here with the same call used to build the set, so the
      // string comparison matches each record to exactly one group.
      for (int j = 0; j < list.size(); j++) {
        long fakeTime = Long.parseLong(list.get(j).created);
        logMessage("fakeTime = " + TimeUtils.timeStampYyM(fakeTime));
        logMessage("Time = " + timeList.get(i));
        if (TimeUtils.timeStampYyM(fakeTime).equals(timeList.get(i))) {
          fakeEntity.list.add(list.get(j));
        }
      }
      fakeList.add(fakeEntity);
    }
    Collections.reverse(fakeList);
    // A fresh list is built on each call and then handed to the adapter, replacing the entries
    // shown before.
    sectionList = new ArrayList<>();
    for (int i = 0; i < fakeList.size(); i++) {
      // Passing true marks a header entry whose text is the month string; the record entries of
      // that group follow it directly.
      sectionList.add(new MySectionWorkRecordEntity(true, fakeList.get(i).time));
      for (int j = 0; j < fakeList.get(i).list.size(); j++) {
        sectionList.add(new MySectionWorkRecordEntity(fakeList.get(i).list.get(j)));
      }
    }

    adapter.setNewData(sectionList);
  }
}
