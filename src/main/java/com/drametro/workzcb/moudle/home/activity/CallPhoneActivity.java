/*
 * Screen for calling a company and reporting the outcome of the call. start packs the phone
 * number, company id and isClaim flag into the launch intent, and initDatas reads them back.
 * loadData needs claimFlag already read and fetches selectable reasons only when the flag is not
 * "1". Tapping tags keeps reason updated, and the call button confirms, records the call on the
 * server and only then opens the dialer. The commit button sends the chosen reason with the id and
 * phone and closes the screen on success.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.flowlayout.FlowLayout;
import com.drametro.workzcb.widget.flowlayout.TagAdapter;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.BounceScrollView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneActivity extends BaseActivty {
    @BindView(R.id.id_choose_label)
    TagFlowLayout idChooseLabel;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.stv_call_phone)
    SuperTextView stvCallPhone;
    @BindView(R.id.tv_commit)
    RadiusTextView tvCommit;
    @BindView(R.id.bsv_can)
    BounceScrollView bsv_can;
    private String phone;
    /**
     * Rebuilt from serverOptions each time the option list arrives, so tag positions index into
     * that list.
     */
    TagAdapter<SelectOptionsEntity> tagAdapter;
    List<SelectOptionsEntity> optionList = new ArrayList<>();
    List<SelectOptionsEntity> serverOptions;
    /**
     * Text of the most recently selected tag that is still selected. It stays "" until some tag is
     * selected.
     */
    private String reason = "";
    private String claimFlag;
    /**
     * Taken from the "id" extra; 0 when the intent carries none.
     */
    private int companyId;

    /**
     * Only the exact string "1" for isClaim hides the reason list and skips loading it.
     */
    public static void start(Context context, String phone, int id, String isClaim) {
        Intent intent = new Intent(context, CallPhoneActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("phone", phone);
        intent.putExtra("isClaim", isClaim);
        context.startActivity(intent);
    }

    /**
     * Nothing to prepare here; the binder fills the view fields and initDatas sets them up.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initDatas() {
        phone = getIntent().getStringExtra("phone");
        claimFlag = getIntent().getStringExtra("isClaim");
        companyId = getIntent().getIntExtra("id", 0);
        // With the flag "1" the reason area is hidden, which matches loadData, which then loads no
        // options.
        if (claimFlag.equals("1")) {
            bsv_can.setVisibility(View.GONE);
        }
        idChooseLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Example: tapping option 1 and then option 3 gives a selection of [1, 3], so reason
            // is option 3's text; deselecting 3 leaves [1], and reason goes back to option 1's
            // text.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions line up with serverOptions because the adapter is built from that same
                // list. The selection is in tap order, so its last entry is the latest still chosen.
                for (int selected : idChooseLabel.getSelectedList()) reason = serverOptions.get(selected).text;
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        if (!claimFlag.equals("1")) {
            // "6" is passed unchanged to selectOptions; bindToLifecycle ties the request to this
            // screen's lifecycle, so the result is not delivered after the screen ends.
            WorkzcbApi.getInstance().selectOptions("6")
                    .compose(bindToLifecycle())
                    .safeSubscribe(new ProgressObserver<List<SelectOptionsEntity>>() {
                        @Override
                        public void _onNext(List<SelectOptionsEntity> result) {
                            // Keeping result lets the tag listener turn selected positions back
                            // into option text.
                            serverOptions = result;
                            tagAdapter = new TagAdapter<SelectOptionsEntity>(result) {
                                @Override
                                public View getView(FlowLayout parent, int position, SelectOptionsEntity option) {
                                    // Each tag is a TextView inflated from its own item layout
                                    // with no parent, showing the option text.
                                    TextView tv = (TextView) View.inflate(mActivity, R.layout.item_choose_lable_text, null);
                                    tv.setText(option.text);

                                    return tv;
                                }
                            };
                            idChooseLabel.setAdapter(tagAdapter);
                        }

                        @Override
                        public void _onError(String msg) {

                        }
                    });
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("拨打电话");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_call_phone;
    }


    @OnClick({R.id.stv_call_phone, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_call_phone:
                // An empty or null number stops here with a toast, before any dialog or request.
                if (TextUtils.isEmpty(phone)) {
                    showToast("暂无该企业电话");
                    return;
                }
                AlertHelper.show(mActivity, "拨打电话", phone, "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button continues. The call is first recorded for
                        // companyId, and the dialer opens only if that request succeeds.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            WorkzcbApi.getInstance().callCompany(companyId)
                                    .compose(bindToLifecycle())
                                    .safeSubscribe(new ProgressObserver<String>() {
                                        @Override
                                        public void _onNext(String result) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in and leaves placing the call to the user, so no
                                            // call permission is needed.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void _onError(String msg) {

                                        }
                                    });

                        }
                    }
                });

                break;

            case R.id.tv_commit:
                // Submitting needs at least one selected tag. reason is the latest one still
                // selected.
                if (idChooseLabel.getSelectedList().isEmpty()) {
                    showToast("请选择报错原因");
                    return;
                }
                // finish runs only after the server accepts the report; on failure the screen
                // stays open so the user can submit again.
                WorkzcbApi.getInstance().callResult(companyId, phone, reason)
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<String>() {
                            @Override
                            public void _onNext(String result) {
                                showToast("反馈成功");
                                finish();
                            }

                            @Override
                            public void _onError(String msg) {
                                showToast("反馈失败,请稍后再试");
                            }
                        });
                break;

        }
    }
}
