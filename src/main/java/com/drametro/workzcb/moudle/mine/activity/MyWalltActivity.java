/*
 * Shows the user's withdrawable red-packet balance and runs a withdrawal of a typed amount. Each
 * onResume reloads the balance into walltInfo, which every withdrawal path reads and which stays
 * null until the first load succeeds. The amount field's watcher normalises input and enables the
 * withdraw button. A withdraw click validates the amount, fetches fresh user info, then goes
 * either straight to getsign or first through a share step. Both routes pass the signed string to
 * AuthHelper.AuthInfo, whose result reaches resultHandler, which extracts a user_id and posts the
 * actual withdrawal.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.home.activity.RedPacketRecordActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.util.AuthHelper;
import com.drametro.workzcb.util.ThemedDialog;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.xutils.common.util.MD5;

import java.util.HashMap;

/**
 * Screen logic is split across lifecycle hooks, ButterKnife click bindings and nested network
 * callbacks that all read the shared fields below.
 */
public class MyWalltActivity extends BaseActivty {

    @BindView(R.id.tv_wallt_money)
    EditText tv_wallt_money;
    @BindView(R.id.tv_wallt_canusemoney)
    TextView tv_wallt_canusemoney;
    @BindView(R.id.tv_wallt_problem)
    ImageView tv_wallt_problem;
    @BindView(R.id.tv_wallt_pick_button)
    Button tv_wallt_pick_button;

    /**
     * Null until the onResume balance request succeeds; a failed reload keeps the previous value,
     * so after one success it is never reset to null.
     */
    WalltEntity walltInfo;
    /**
     * Replaced by each user-info response; the profile dialog's button callback reads it later, so
     * it must outlive that response.
     */
    UserInfoEntity userInfo;
    /**
     * Maximum digits kept after the decimal point by the input watcher.
     */
    private int decimalLimit = 2;
    /**
     * Set to 1 whenever the incomplete-profile dialog is shown; the next click with a complete
     * profile clears it and calls withdrawDirect at once, skipping the share and real-name
     * branches.
     */
    private int pendingProfileCheck = 0; //用于完善简历后再提现的状态位


    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initDatas() {
        // The watcher is attached here rather than in initView, so it exists before any user
        // typing.
        initMoneyInput();
    }

    private void initMoneyInput() {
        // All normalising happens in onTextChanged; each setText below fires this watcher again
        // with the corrected text, which then passes the checks unchanged.
        tv_wallt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the grey style and makes the button unclickable; any text, even
                // a lone dot, enables it.
                if (TextUtils.isEmpty(s)) {
                    tv_wallt_pick_button.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.radius_wallt_button));
                    tv_wallt_pick_button.setTextColor(getResources().getColor(R.color.black));
                    tv_wallt_pick_button.setClickable(false);
                } else {
                    tv_wallt_pick_button.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.radius_wallt_button_green));
                    tv_wallt_pick_button.setTextColor(getResources().getColor(R.color.white));
                    tv_wallt_pick_button.setClickable(true);
                    // 小数位数限制
                    if (s.toString().contains(".")) {
                        // Digits after the dot are length minus one minus the dot's index; for
                        // "12.345" that is 6-1-2=3, above 2, so the text is cut to the first
                        // 2+2+1=5 characters, "12.34", with the cursor at the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > decimalLimit) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + decimalLimit + 1);
                            tv_wallt_money.setText(s);
                            tv_wallt_money.setSelection(s.length());
                        }
                    }
                    //第一个限制不能为点
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        tv_wallt_money.setText(s);
                        tv_wallt_money.setSelection(2);
                    }

                    //以0开头且第二位不是点时只保留0
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        tv_wallt_money.setText(s.subSequence(0, 1));
                        tv_wallt_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the balance after returning from the withdrawal,
        // profile or real-name screens. Errors are ignored, leaving walltInfo as it was.
        WorkzcbApi.getInstance().withdrawalListRedPacket(0)
                .compose(this.<WalltEntity>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<WalltEntity>() {
                    @Override
                    public void _onNext(WalltEntity walltBean) {
                        MyWalltActivity.this.walltInfo = walltBean;
                        // Only rpRemainAmountFloat is displayed, but the whole entity is kept
                        // because withdrawal branching uses its other fields.
                        tv_wallt_canusemoney.setText("可提现金额" + walltBean.rpRemainAmountFloat + "  ");
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallt;
    }

    /**
     * Launches this screen with no extras; nothing in this class reads Intent data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalltActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("我的钱包");

        titleBar.setRightText("提现记录");
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the default toString form "package.ClassName@hash": for
                // "com.x.MyWalltActivity@1a2b" the substring between the last dot and "@" is
                // "MyWalltActivity", which is passed to the record screen as an id.
                String classString = mActivity.toString();
                String classId = classString.substring(classString.lastIndexOf(".") + 1, classString.indexOf("@"));
                RedPacketRecordActivity.start(mActivity, classId);
            }
        });
    }


    @OnClick({R.id.tv_wallt_deposit, R.id.tv_wallt_problem, R.id.tv_wallt_pick_button, R.id.img_voucher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallt_deposit://全部提现
                if (walltInfo==null){
                    showToast("网络有错,请重新尝试");
                    return;
                }
                // Fills the field with the full balance; the watcher then applies its decimal and
                // leading-zero rules to this text.
                tv_wallt_money.setText("" + walltInfo.rpRemainAmountFloat);
                break;
            case R.id.tv_wallt_problem://提示
                AlertHelper.show(mActivity, "提现须知", "1、金额满1元可提现，可提现至支付宝免手续费，每天最多可提现5元；\n" +
                        "2、同一支付宝账户默认绑定第一次使用该支付宝账户提现的用户；\n" +
                        "3、用户可用多个未在平台使用过的支付宝账户提现, 提现成功后这些支付宝账户将被用户占用, 其他用户将不能使用这些支付宝账户提现。", "知道了");
                // Analytics event is recorded each time the notice dialog is opened.
                MobclickAgent.onEvent(mActivity.getApplicationContext(), "walltalert", MyWalltActivity.class.getSimpleName());
                break;
            case R.id.tv_wallt_pick_button://提现
                // Checks run in this order: login, non-empty text, loaded balance, a single dot, at
                // least 1. Each failing check stops the withdrawal.
                if (!UserInfoPrefs.getInstence(this).isLogin()) {
                    LoginActivity.start(mActivity, 2);
                    return;
                }

                // An empty or blank amount ends silently, without a toast.
                if (TextUtils.isEmpty(tv_wallt_money.getText()) || tv_wallt_money.getText().toString().trim().equals("")) {
                    return;
                }
                if (walltInfo == null) {
                    showToast("网络有错,请重新尝试");
                    return;
                }
                // Text with two or more dots, such as "1.2.3", has different first and last dot
                // positions and is dropped silently before parseDouble could reject it.
                if (tv_wallt_money.getText().toString().indexOf(".") != tv_wallt_money.getText().toString().lastIndexOf(".")) {
                    return;
                }
                // "0.99" stops here with a toast; "1" or "1." passes.
                if (Double.parseDouble(tv_wallt_money.getText().toString()) < 1) {
                    showToast("少于一元不可提现");
                    return;
                }
                // User info is fetched fresh on every click, so profile or real-name changes made
                // on other screens take effect on the next attempt.
                WorkzcbApi.getInstance().userInfo()
                        .compose(MyWalltActivity.this.<UserInfoEntity>bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                            @Override
                            public void _onNext(UserInfoEntity entity) {
                                userInfo = entity;
                                // Any value other than 1 blocks the withdrawal and offers the
                                // profile screen instead.
                                if (userInfo.worker.resumeComplete != 1) {
                                    AlertHelper.show(mActivity, "您还未完善个人简历", "先完善", "先看看", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the negative button opens the profile editor;
                                            // the other button just closes the dialog.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                PersonalProfileActivity.start(mActivity, 2, userInfo, 1);
                                            }
                                        }
                                    });
                                    // Set even if the user declines, so the next click with a
                                    // completed profile withdraws directly.
                                    pendingProfileCheck = 1;
                                } else {
                                    if(pendingProfileCheck == 1) {
                                        pendingProfileCheck = 0;
                                        withdrawDirect();
                                        return;
                                    }
                                    // When these two balance fields are equal, the share and
                                    // real-name branches are skipped and the withdrawal goes
                                    // straight to signing.
                                    if (walltInfo.rpMoneyCount == walltInfo.rpRemainAmount) {
                                        withdrawDirect();
                                    } else {
                                        // Two or more earlier withdrawals in the list send the
                                        // user through the share path.
                                        if (walltInfo.rpWithdrawalList.size() >= 2) {
                                            withdrawWithShare();
                                        } else {
                                            // With fewer than two earlier withdrawals, an id-card
                                            // number longer than one character lets the withdrawal
                                            // go direct; otherwise the real-name dialog is shown
                                            // and nothing is withdrawn.
                                            if (userInfo.worker.idCardNo.length() > 1) {
                                                withdrawDirect();
                                            } else {
                                                AlertHelper.show(mActivity, "监管部门规定，申请提现服务需要提供实名信息已确保交易安全，请上传您的真实信息，通过后将不能修改", "先看看", "去实名", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Only the positive button opens the id scan screen.
                                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                                            ScanIdImgActivity.start(mActivity);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }

                            // A failed user-info request ends the click with no message.
                            @Override
                            public void _onError(String msg) {

                            }
                        });
                break;
            case R.id.img_voucher://带领取查看-优惠卷
                // The voucher screen opens only once a balance has loaded.
                if (walltInfo==null){
                    showToast("网络有错,请重新尝试");
                    return;
                }
                VoucherCenterActivity.start(mActivity);
                break;
        }
    }

    /**
     * Returns silently for a negative balance. If the typed amount exceeds the balance it is
     * clamped first, so with balance 3.5 and input "5" the field becomes "3.5" and that text is
     * sent. The signed string returned by getsign goes to AuthHelper, whose outcome arrives at
     * resultHandler.
     */
    private void withdrawDirect() {
        if(walltInfo.rpRemainAmountFloat <0){
            return;
        }
        if(Double.parseDouble(tv_wallt_money.getText().toString()) > walltInfo.rpRemainAmountFloat)
            tv_wallt_money.setText(""+ walltInfo.rpRemainAmountFloat);
        WorkzcbApi.getInstance().getsign(tv_wallt_money.getText().toString())
                .compose(MyWalltActivity.this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String msgbean) {
                        AuthHelper.getInstance().AuthInfo(msgbean, mActivity, resultHandler);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Every getsign failure shows this same fixed message, whatever the server
                        // reported.
                        showToast("每天最多可提现5元");
                    }
                });
    }

    /**
     * Applies the same negative-balance and clamping rules as withdrawDirect, then asks
     * getShareStatus for the amount. A reply of exactly "1" goes straight to authWithdraw; any
     * other reply requires a share before the withdrawal.
     */
    private void withdrawWithShare() {
        if(walltInfo.rpRemainAmountFloat <0){
            return;
        }
        if(Double.parseDouble(tv_wallt_money.getText().toString()) > walltInfo.rpRemainAmountFloat)
            tv_wallt_money.setText(""+ walltInfo.rpRemainAmountFloat);
        WorkzcbApi.getInstance().getShareStatus(tv_wallt_money.getText().toString())
                .compose(MyWalltActivity.this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String msg) {
                        if("1".equals(msg)){
                            authWithdraw();
                        }else {
                            // The dialog view shows the amount as typed; tapping anywhere on it,
                            // not a specific button, starts the share.
                            View walltView = View.inflate(mActivity, R.layout.dialog_wallt_share_wechat, null);
                            ((TextView)walltView.findViewById(R.id.dialog_wallt_wechat_money)).setText(tv_wallt_money.getText().toString().trim()+"元现金");
                            final ThemedDialog shareDialog = new ThemedDialog(mActivity, walltView, true, true);
                            shareDialog.show();
                            walltView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WorkzcbApi.getInstance().rpqrRedPacket()
                                            .compose(MyWalltActivity.this.<ShareUrlEntity>bindToLifecycle())
                                            .safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                                                @Override
                                                public void _onNext(ShareUrlEntity shareUrlBean) {
                                                    MobclickAgent.onEvent(mActivity.getApplicationContext(), "sharewallt", MyWalltActivity.class.getSimpleName());
                                                    // The key is the MD5 of the user id joined with a
                                                    // fixed suffix, and the amount is the trimmed field
                                                    // text, so the page receives the same amount that
                                                    // will be withdrawn.
                                                    String url = ApiClient.fallbackBaseUrl + "api/share/shareDownloadPage?userId=" + UserInfoPrefs.getInstence(mActivity).getUserId()
                                                            + "&key=" + MD5.md5(UserInfoPrefs.getInstence(mActivity).getUserId() + "sharedownloadpage")
                                                            + "&money=" + tv_wallt_money.getText().toString().trim();
                                                    UMWeb content = new UMWeb(url);
                                                    content.setTitle("我刚从务工之家提现了" + tv_wallt_money.getText().toString().trim() + "元，\n 兄弟们快来领红包吧~");
                                                    String thumbnail = ApiClient.httpBaseUrl + "/theme/images/share-wechat-model-icon.jpg";
                                                    content.setThumb(new UMImage(mActivity, thumbnail));
                                                    // Shares only to the WEIXIN_CIRCLE platform; the
                                                    // callback below decides whether the withdrawal
                                                    // continues.
                                                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(content)
                                                            .setCallback(new UMShareListener() {
                                                                @Override
                                                                public void onStart(SHARE_MEDIA share_media) {

                                                                }

                                                                @Override
                                                                public void onResult(SHARE_MEDIA share_media) {
                                                                    // Only a completed share continues to the
                                                                    // withdrawal. The pushShareStatus response is
                                                                    // ignored, and authWithdraw runs right after
                                                                    // subscribing rather than after that request
                                                                    // finishes.
                                                                    shareDialog.dismiss();
                                                                    //分享完毕请求后台,再发起请求跳转到支付宝
                                                                    WorkzcbApi.getInstance().pushShareStatus()
                                                                            .compose(MyWalltActivity.this.<String>bindToLifecycle())
                                                                            .safeSubscribe(new ProgressObserver<String>() {
                                                                                @Override
                                                                                public void _onNext(String s) {
                                                                                }

                                                                                @Override
                                                                                public void _onError(String s) {
                                                                                }
                                                                            });
                                                                    authWithdraw();
                                                                }

                                                                @Override
                                                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    // A share error just closes the dialog; no
                                                                    // withdrawal is attempted.
                                                                    shareDialog.dismiss();
                                                                }

                                                                @Override
                                                                public void onCancel(SHARE_MEDIA share_media) {
                                                                    // Cancelling also closes the dialog without
                                                                    // withdrawing.
                                                                    shareDialog.dismiss();
                                                                }
                                                            }).share();
                                                }

                                                @Override
                                                public void _onError(String msg) {
                                                    showToast(msg);
                                                }
                                            });
                                }
                            });
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Shares the getsign and AuthHelper steps with withdrawDirect but skips its balance check and
     * clamping, since withdrawWithShare has already clamped the field.
     */
    private void authWithdraw() {
        WorkzcbApi.getInstance().getsign(tv_wallt_money.getText().toString())
                .compose(MyWalltActivity.this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String msgbean) {
                        AuthHelper.getInstance().AuthInfo(msgbean, mActivity, resultHandler);
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast("每天最多可提现5元");
                    }
                });
    }

    /**
     * Receives the AuthHelper result; msg.obj must be a HashMap with "resultStatus" and "result"
     * entries. Any status other than "9000" is ignored silently.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
            String resultStatuString = hashMap.get("resultStatus").toString();
            if ("9000".equals(resultStatuString)) {
                StringBuffer resultString = new StringBuffer(hashMap.get("result").toString());
                String userid;
                // Takes the text after "user_id=". If no "&" follows it, the text runs to the end;
                // otherwise it stops at the last "&". For "user_id=42&x=1", the last "&" is at 10
                // and the id starts at 0+7+1=8, so substring(8,10) gives "42".
                if (resultString.lastIndexOf("&") < resultString.indexOf("user_id"))
                    userid = resultString.substring(resultString.indexOf("user_id") + "user_id".length() + "=".length());
                else
                    userid = resultString.substring(resultString.indexOf("user_id") + "user_id".length() + "=".length(), resultString.lastIndexOf("&"));
                // The amount sent is the field's current text, so an edit made during
                // authorisation changes what is withdrawn.
                String usedMoney = tv_wallt_money.getText().toString();
                WorkzcbApi.getInstance().withdrawalRedPacket(usedMoney, userid)
                        .compose(MyWalltActivity.this.<String>bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<String>() {
                            @Override
                            public void _onNext(String s) {
                                showToast("提现成功,预计24小时内到账");
                                // The remaining balance is recalculated only for display;
                                // walltInfo keeps its old value until the next onResume reload.
                                double newWallt = MyWalltActivity.this.walltInfo.rpRemainAmountFloat - Float.parseFloat(tv_wallt_money.getText().toString());
                                tv_wallt_canusemoney.setText("可提现金额" + newWallt + "  ");
                                // Clearing the field makes the watcher disable the button again.
                                tv_wallt_money.setText("");
                            }

                            @Override
                            public void _onError(String msg) {
                                AlertHelper.show(mActivity, msg, "知道了");
                            }
                        });

            }
        }
    };
}
