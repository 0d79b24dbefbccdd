/*
 * Settings screen: shows the app version and a support phone number, lets the user toggle a
 * silence setting on the server, and routes to password change, feedback, about-us, version check
 * and logout. initDatas reads the UserInfoEntity passed by start and sets up the check box;
 * loadData fetches the phone number, which the contact row needs before it can dial. Actions that
 * need an account use the isLogin flag to send a logged-out user to LoginActivity instead. The
 * toggle and logout report changes to other screens through tagged EventBus posts.
 */
package com.drametro.workzcb.moudle.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.loading.LoadingView;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.activity.WebHtmlActivity;
import com.drametro.workzcb.moudle.loginandreg.ForgetPwdActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.util.AppUtils;
import com.drametro.workzcb.util.VersionChecker;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusCheckBox;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivty implements LoadingView {
    @BindView(R.id.stv_version)
    SuperTextView stvVersion;
    @BindView(R.id.stv_contract_service)
    SuperTextView stvContractService;
    @BindView(R.id.stv_is_work)
    SuperTextView stv_is_work;
    @BindView(R.id.rcb_mian)
    RadiusCheckBox rcbMian;
    /**
     * Stays null until contactUs answers; the contact row treats null or empty as not loaded yet.
     */
    private String contactPhone;
    UserInfoEntity userInfo;


    /**
     * The extra key "userInfoEntity" must match the one read in initDatas; passing null leaves the
     * check box untouched and unwired.
     */
    public static void start(Context context, UserInfoEntity userInfo) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("userInfoEntity", userInfo);
        context.startActivity(intent);
    }


    @Override
    protected void setTitleBar(TitleBarView baseTitleView) {
        baseTitleView.setTitleMainText("设置");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initDatas() {
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("userInfoEntity");
        if (userInfo != null) {
            // A silence of 1 shows the box unchecked and any other value shows it checked, so the
            // box is checked exactly when silence is not 1.
            if (userInfo.silence == 1) {
                rcbMian.setChecked(false);
            } else {
                rcbMian.setChecked(true);
            }
            // The listener is attached only after the initial setChecked, because setChecked fires
            // it and would otherwise send a silence request as soon as the screen opens.
            rcbMian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Flips the stored field instead of reading isChecked, which assumes silence is only 0
                    // or 1; any other value becomes 0. The field changes before the request, and a
                    // failure leaves both the field and the box as toggled.
                    if (userInfo.silence == 0) {
                        userInfo.silence = 1;
                    } else {
                        userInfo.silence = 0;
                    }
                    silence();

                }
            });
            // A worker status of "2" disables the toggle, though the box still shows the stored
            // state.
            if (userInfo.worker.status.equals("2")) {
                rcbMian.setEnabled(false);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stvVersion.setRightString(AppUtils.getAppVersionName(mActivity));
    }

    /**
     * Sends the already flipped userInfo.silence; on success the new value is posted with the tag
     * REFREH_USER_INFO_DATA for subscribers to refresh from.
     */
    public void silence() {
        WorkzcbApi.getInstance().silence(userInfo.silence)
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String result) {
                        EventBus.getDefault().post(userInfo.silence, "REFREH_USER_INFO_DATA");

                    }

                    @Override
                    public void _onError(String msg) {
                        showToast("设置失败");
                    }
                });
    }

    @Override
    public void loadData() {

        WorkzcbApi.getInstance().contactUs()
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String phone) {
                        // Caches the number for the dial dialog and also displays it on the row.
                        contactPhone = phone;
                        stvContractService.setRightString(phone);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });


    }

    /**
     * LoadingView hooks map onto the base class dialog helpers; isClose is not used.
     */
    @Override
    public void showLoading(boolean isClose, String loadingMsg) {
        showLoading(loadingMsg);
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @OnClick({R.id.stv_contract_service, R.id.stv_version, R.id.stv_change_password, R.id.tv_logout, R.id.stv_feed_bback, R.id.stv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_contract_service:
                // Without a phone number yet, tapping retries the fetch and returns, so the user
                // taps again once it has arrived.
                if (TextUtils.isEmpty(contactPhone)) {
                    showToast("请稍后...");
                    loadData();
                    return;
                }
                AlertHelper.show(mActivity, "拨打电话", contactPhone, "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // ACTION_DIAL opens the dialer prefilled, e.g. tel:12345 for
                            // contactPhone 12345, without placing the call, so no call permission
                            // is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.stv_version:
                VersionChecker.create(this).checkVersion(true, String.valueOf(19));
                break;
            case R.id.stv_change_password:
                // Both branches pass 2 to the target screen; a logged-out user is sent to login
                // first.
                if (isLogin) {
                    ForgetPwdActivity.start(mActivity, 2);
                } else {
                    LoginActivity.start(mActivity, 2);
                }
                break;
            case R.id.tv_logout:
                // A logged-out user gets the login screen and no confirmation dialog.
                if (!isLogin) {
                    LoginActivity.start(mActivity,2);
                    return;
                }
                AlertHelper.show(mActivity, "确定要退出吗?", "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Login flag and stored user info are cleared before the
                            // REFRESH_LOGIN_STATUS post, so a subscriber that reads the prefs on
                            // that event already sees the logged-out state; then login opens and
                            // this screen closes.
                            UserInfoPrefs.getInstence(mActivity).setIsLogin(false);
                            UserInfoPrefs.getInstence(mActivity).saveUSerInfo(null);
                            EventBus.getDefault().post("10086", "REFRESH_LOGIN_STATUS");
                            LoginActivity.start(mActivity,1);
                            finish();
                        }

                    }
                });

                break;
            case R.id.stv_feed_bback:
                if (isLogin) {
                    FeedBackActivity.start(mActivity);
                } else {
                    LoginActivity.start(mActivity, 2);
                }
                break;
            case R.id.stv_about_us:
                WebHtmlActivity.start(mActivity, 4);
                break;
        }
    }

}
