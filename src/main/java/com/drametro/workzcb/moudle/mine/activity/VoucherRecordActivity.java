/*
 * Shows the user's exchange records as a paged list. Each row shows the icon, exchange time, cost,
 * description and recharge status, and has a share button and a "再次兑换" button. The second button
 * is enabled only when the wallet passed in the intent covers the product's price. initDatas reads
 * that wallet from the extra that start puts in the intent, and every row bind reads it. loadData
 * fetches page pageIndex and either replaces or extends the adapter's data. onLoadMoreRequested
 * raises pageIndex before each fetch, and the error path lowers it again. Tapping a row opens
 * MyVoucherActivity for that record's order number.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 兑换详情
 */
public class VoucherRecordActivity extends BaseRefeshAndLoadActivity {

    /**
     * Empty-state container. loadData shows it in place of the list when the adapter holds no
     * records after a page arrives.
     */
    @BindView(R.id.rll_empty)
    RelativeLayout rll_empty;
    /**
     * Clicks reach onViewClicked through the binding class.
     */
    @BindView(R.id.btn_exchange)
    Button btn_exchange;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Overwritten with each page's list as received; it is not a running total of all pages.
     */
    private List<VoucherEntity.ExGroupList.ProductsList> records = new ArrayList<>();

    @Override
    public void initDatas() {
        // The key must match the one used in start. The cast yields null when the extra is absent.
        walltEntity = (WalltEntity) getIntent().getSerializableExtra("walltEntity");
    }


    @Override
    public void loadData() {
            // Fetches page pageIndex. compose(bindToLifecycle()) ties the subscription to the
            // activity's lifecycle, so a late response is dropped once the screen goes away.
            WorkzcbApi.getInstance().exchangesGetRecord(pageIndex).compose(bindToLifecycle()).
                    safeSubscribe(new ProgressObserver<BaseListEntity<VoucherEntity.ExGroupList.ProductsList>>() {
                        @Override
                        public void _onNext(BaseListEntity<VoucherEntity.ExGroupList.ProductsList> recordBaseListEntity) {
                            records = recordBaseListEntity.list;
                            // Page 1 replaces the list; later pages are appended.
                            if (pageIndex == 1) {
                                adapter.setNewData(recordBaseListEntity.list);
                            } else {
                                adapter.addData(recordBaseListEntity.list);
                            }
                            // Checks the adapter's combined data rather than this page alone, so
                            // an empty later page does not hide rows already shown.
                            if (adapter.getData().size() == 0) {
                                rv_content.setVisibility(View.GONE);
                                rll_empty.setVisibility(View.VISIBLE);
                            }
                            adapter.loadMoreComplete();
                            // Ten is the page-size threshold. A page of 7 ends loading for good,
                            // while a page of 10 lets the next scroll to the bottom request
                            // another page.
                            if (recordBaseListEntity.list.size() < 10) {
                                adapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void _onError(String error) {
                            // A failed later page is asked for again, not skipped.
                            if (pageIndex > 1) {
                                // Undoes the increment made in onLoadMoreRequested. If page 3
                                // fails, pageIndex returns to 2 and the next load-more asks for 3
                                // again. A page-1 failure changes nothing.
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    });
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("兑换详情");
    }


    @Override
    public int getLayout() {
        return R.layout.activity_voucher_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before loadData so the request carries the new page number.
        pageIndex++;
        loadData();
    }

    /**
     * Created in getAdapter. loadData and the row-click handler read it afterwards.
     */
    BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList, BaseViewHolder> adapter;

    private WalltEntity walltEntity;

    /**
     * Puts the wallet under the "walltEntity" key that initDatas reads back.
     */
    public static void start(Context context, WalltEntity walltEntity) {
        Intent intent = new Intent(context, VoucherRecordActivity.class);
        intent.putExtra("walltEntity", walltEntity);
        context.startActivity(intent);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout mPtrFrame) {
        // Nothing is reloaded here; the header goes back at once.
        mPtrFrame.refreshComplete();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each bind uses the shared walltEntity field, so the enable checks use the wallet from
        // the intent, not a fresh balance.
        adapter = new BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList, BaseViewHolder>(R.layout.item_voucher_record) {
            @Override
            protected void convert(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                // Copied into locals so the click listeners created below capture this row's ids.
                int productId = item.productId;
                int groupId = item.groupId;
                ImageView imageView = helper.getView(R.id.img_voucher);
                ImageLoader.loadRectCircleRadImg(item.icon,imageView,5);
                helper.setText(R.id.tv_time, "兑换时间:" + TimeUtils.timeStampYMDHS(item.updated));

                // Type 1 costs cash only; type 2 costs vouchers plus cash. Any other type leaves
                // tv_cost's text as it was.
                if (item.type == 1) {
                    helper.setText(R.id.tv_cost, item.moneyFloat + " 元");
                } else if (item.type == 2) {
                    helper.setText(R.id.tv_cost, item.voucher + " 兑换券 + " + item.moneyFloat + " 元");
                }
                helper.setText(R.id.tv_dtil, item.disc);
                Button shareButton = helper.getView(R.id.sb_voucher_share);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SharePop(shareButton, mContext);
                        // The shared link carries the current user id and this record's id as
                        // query parameters.
                        UMWeb web = new UMWeb(ApiClient.fallbackBaseUrl + "exchanges/page/exRegistered?userId=" + UserInfoPrefs.getInstence(mContext).getUserId() + "&recordId=" + item.id);
                        web.setTitle("我刚领取了" + item.disc + "，快来领取吧");
                        // Picks a thumbnail from keywords in disc, and the first matching branch
                        // wins. If no keyword matches, the initial value is passed to UMImage.
                        String share_logo = "";
                        if (item.disc.contains("爱奇艺")) {
                            share_logo = ApiClient.httpBaseUrl + "/theme/images/exchanges/exchange-def-share-icon-aiqiyi.png";
                        } else if (item.disc.contains("联通") || item.disc.contains("移动") || item.disc.contains("电信") || item.disc.contains("三网通")) {
                            share_logo = ApiClient.httpBaseUrl + "/theme/images/exchanges/exchange-def-share-icon-liuliang.png";
                        } else if (item.disc.contains("芒果tv")) {
                            share_logo = ApiClient.httpBaseUrl + "/theme/images/exchanges/exchange-def-share-icon-mangguotv.png";
                        } else if (item.disc.contains("腾讯视频")) {
                            share_logo = ApiClient.httpBaseUrl + "/theme/images/exchanges/exchange-def-share-icon-tengxun.png";
                        } else if (item.disc.contains("优酷")) {
                            share_logo = ApiClient.httpBaseUrl + "/theme/images/exchanges/exchange-def-share-icon-yk.png";
                        }
                        UMImage image = new UMImage(mContext, share_logo);
                        web.setThumb(image);
                        // Shares only to WeChat Moments. Every callback is empty, so the screen
                        // does nothing on the result.
                        new ShareAction(VoucherRecordActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .withMedia(web)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {

                                    }
                                })
                                .share();
                    }
                });
                Button triggerButton = helper.getView(R.id.sb_trigger_voucher);
                triggerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the product detail for the same product and group with the same
                        // wallet, then closes this list.
                        VoucherDtilActivity.start(mContext, productId, walltEntity,groupId);
                        VoucherRecordActivity.this.finish();
                    }
                });
                TextView textView = helper.getView(R.id.tv_pwd);
                // A recycled row still shows its last record's state, so the layout's label,
                // background and password field come back first.
                if (triggerButton.getTag() == null) {
                    // On the first bind of this view, the layout's own background is stored in the
                    // tag so later binds can restore it after a disabled background was set.
                    triggerButton.setTag(triggerButton.getBackground());
                }
                triggerButton.setText("再次兑换");
                triggerButton.setBackground((Drawable) triggerButton.getTag());
                textView.setVisibility(View.VISIBLE);
                // isShelves 0 marks a delisted product. The button keeps its restored background
                // only if none of the checks below disable it.
                if (item.isShelves == 0) {
                    triggerButton.setClickable(false);
                    triggerButton.setText("已下架");
                    triggerButton.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.bg_button_record_empty));
                }
                if (item.productType == 1) {
                    textView.setVisibility(View.GONE);
                    // Type 1 compares the cash price with the remaining amount: 20.0 against 15.5
                    // disables the button, while 15.5 against 15.5 leaves it enabled.
                    if (item.productMoneyFloat > walltEntity.rpRemainAmountFloat) {
                        triggerButton.setClickable(false);
                        triggerButton.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.bg_button_record_empty));
                    }
                } else if (item.productType == 2) {
                    // Type 2 rows keep the password field, and tapping it shows the card password
                    // in a dialog.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertHelper.show(mContext, "卡密", item.cpwd, "知道了")
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            // 将卡密复制到剪贴板
                                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clipData = ClipData.newPlainText("流量卡密", item.cpwd);
                                            // Copying happens on dismiss, so it runs however the
                                            // dialog is closed.
                                            cmb.setPrimaryClip(clipData);
                                            showToast("复制成功");
                                        }
                                    });
                        }
                    });
                    // Type 2 is disabled when either the cash price or the voucher price exceeds
                    // what the wallet holds.
                    if (item.productExMoneyFloat > walltEntity.rpRemainAmountFloat || item.productExVoucher > walltEntity.exVoucher) {
                        triggerButton.setClickable(false);
                        triggerButton.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.bg_button_record_empty));
                    }
                }
                // Status 0, 1 and 2 mean in progress, success and failure. Other values leave the
                // previous text in place.
                if (item.status == 0) {
                    helper.setText(R.id.tv_isChecked, "充值中");
                } else if (item.status == 1) {
                    helper.setText(R.id.tv_isChecked, "充值成功");
                } else if (item.status == 2) {
                    helper.setText(R.id.tv_isChecked, "充值失败");
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the activity's adapter field, not the callback's parameter, and passes the
                // order number as a string.
                MyVoucherActivity.start(mActivity, "" + VoucherRecordActivity.this.adapter.getData().get(position).orderNo);
            }


        });
        return adapter;
    }

    @OnClick({
            R.id.btn_exchange,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                // Closes this screen and MyVoucherDtilActivity through the shared ActivityTracker.
                ActivityTracker.getInstance().killActivity(VoucherRecordActivity.class, MyVoucherDtilActivity.class);
                break;
            default:
                break;
        }
    }


}
