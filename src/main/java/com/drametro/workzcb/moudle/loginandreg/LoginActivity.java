/*
 * Runs the sign-in screen. Phone/password login and WeChat OAuth both end with a token stored in
 * UserInfoPrefs, followed by getUserInfo. getUserInfo saves the profile, queues a JPush alias
 * built from the user id, and then opens MainActivity or offers the ID-scan screen, based on the
 * worker status and loginType. The activity's TextWatcher enables the login button only while both
 * inputs have acceptable lengths. aliasHandler and tagAliasCallback form a retry loop on the main
 * thread, and onDestroy clears it.
 */
package com.drametro.workzcb.moudle.loginandreg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.view.RadiusTextView;

import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * loginType comes from the "type" extra and decides which worker statuses trigger the
 * identity-verification prompt after login.
 */
public class LoginActivity extends BaseActivty implements TextWatcher {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_pass_word)
    CheckBox cbPassWord;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_login)
    RadiusTextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_login_weixin)
    ImageView ivLoginWeixin;
    /**
     * Filled from the OAuth data map in threeLoginPlatfrom and also written to UserInfoPrefs
     * there.
     */
    String openId;

    /**
     * Defaults to 1 when the extra is absent; only the values 1 and 2 lead to any screen after a
     * successful profile fetch.
     */
    private int loginType;

    /**
     * The caller's type is stored under the "type" extra, which initDatas and onNewIntent read
     * back into loginType.
     */
    public static void start(Context context,int type) {

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cbPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the characters; checked shows them as plain text.
                if (!isChecked) {//否则隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {//如果选中，显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Swapping the transformation method is followed by moving the cursor back to the
                // end of the current text.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        // Both fields share one watcher, so afterTextChanged re-checks both lengths whichever
        // field was edited.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes loginType when an existing instance is brought back with a new "type", with
        // the same default of 1.
        loginType = intent.getIntExtra("type",1);
        super.onNewIntent(intent);
    }

    @Override
    public void initDatas() {
        loginType = getIntent().getIntExtra("type",1);
        // shareApi is assigned here and later used by doThreeLogin, authListener and
        // onActivityResult.
        shareApi = UMShareAPI.get(mActivity);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_forgot_password, R.id.tv_login, R.id.tv_register, R.id.iv_login_weixin, R.id.iv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot_password:
                ForgetPwdActivity.start(mActivity,1);
                break;
            case R.id.tv_login:
                String phone = etPhone.getText().toString();
                String pass = etPassword.getText().toString();
                // The loading dialog stays up through the profile fetch and is dismissed by
                // getUserInfo's callbacks or by this request's error path.
                showLoading("登录中...");
                // Disabling the button blocks a second submit while the request runs; it is
                // re-enabled on either outcome of login or getUserInfo.
                tvLogin.setEnabled(false);
                WorkzcbApi.getInstance()
                        .login("1",phone, pass).compose(bindToLifecycle())
                        .safeSubscribe(new ErrorHandlingObserver<String>() {
                            @Override
                            public void _onNext(String token) {
                                // The login flag and token are stored first, then the login-status
                                // event is posted under the "REFRESH_LOGIN_STATUS" tag, and the
                                // location upload and profile fetch start independently of each
                                // other.
                                UserInfoPrefs.getInstence(mActivity).setIsLogin(true);
                                UserInfoPrefs.getInstence(mActivity).setToken(token);
                                EventBus.getDefault().post("", "REFRESH_LOGIN_STATUS");
                                savLongLat();
                                getUserInfo();
                            }

                            @Override
                            public void _onError(String msg) {
                                // On failure the dialog closes, the button comes back and the
                                // server message is shown; no token is stored.
                                dismiss();
                                tvLogin.setEnabled(true);
                                showToast(msg);
                            }
                        });
                break;
            case R.id.tv_register:
                RegisterActivity.start(mActivity,loginType);
                break;
            case R.id.iv_login_weixin:
                doThreeLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_finish:
                finish();
                break;

        }
    }

    /**
     * Sends the coordinates held in UserInfoPrefs. A reply is shown as a toast and a failure is
     * only logged, so neither outcome changes the login flow.
     */
    public void savLongLat(){
        WorkzcbApi.getInstance()
                .postLocation(UserInfoPrefs.getInstence(this).getLongLat())
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String result) {
                        showToast(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);
                    }
                });
    }
    /**
     * Shared by the password and WeChat paths; it finishes the login by ending the loading state,
     * registering the push alias and choosing the next screen.
     */
    public void getUserInfo() {
        WorkzcbApi.getInstance().userInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(UserInfoEntity userInfoEntity) {
                        dismiss();
                        tvLogin.setEnabled(true);
                        showToast("登录成功");
                        // The user id becomes the JPush alias; aliasHandler performs the call and
                        // schedules retries.
                        aliasHandler.sendMessage(aliasHandler.obtainMessage(SET_ALIAS_WHAT, String.valueOf(userInfoEntity.worker.userId)));
                        UserInfoPrefs.getInstence(mActivity).saveUSerInfo(userInfoEntity);
                        // For loginType 1, statuses "3" and "4" offer verification; for loginType
                        // 2 the set also includes "5" and "7". Any other status goes straight to
                        // MainActivity with 4.
                        if (loginType==1){
                            if ("3".equals(userInfoEntity.worker.status)||"4".equals(userInfoEntity.worker.status)){
                                // The positive button opens ScanIdImgActivity.
                                // setCanceledOnTouchOutside(false) stops a tap outside the dialog
                                // from dismissing it.
                                AlertHelper.show(mActivity, "您尚未完成身份认证，身份认证后方可联系企业", "先看看", "去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any other button opens MainActivity with 4.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            //去认证
                                            ScanIdImgActivity.start(mActivity);
                                        } else {
                                            MainActivity.start(mActivity, 4);
                                        }
                                    }
                                }).setCanceledOnTouchOutside(false);
                            }else {
                                MainActivity.start(mActivity, 4);
                            }
                        }else if (loginType==2){
                            if ("3".equals(userInfoEntity.worker.status)||"4".equals(userInfoEntity.worker.status)
                                    ||"5".equals(userInfoEntity.worker.status)||"7".equals(userInfoEntity.worker.status)){
                                // Same prompt as the loginType 1 branch, but reached through a
                                // wider set of statuses.
                                AlertHelper.show(mActivity, "您尚未完成身份认证，身份认证后方可联系企业", "先看看", "去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            //去认证
                                            ScanIdImgActivity.start(mActivity);
                                        } else {
                                            MainActivity.start(mActivity, 4);
                                        }
                                    }
                                }).setCanceledOnTouchOutside(false);
                            }else {
                                MainActivity.start(mActivity, 4);
                            }
                        }
                    }

                    // The token is already stored, so a failed profile fetch still opens
                    // MainActivity with 4; the profile and alias are not saved.
                    @Override
                    public void _onError(String msg) {
                        tvLogin.setEnabled(true);
                        MainActivity.start(mActivity, 4);
                        dismiss();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when the password has at least 6 characters and the phone has
        // 6 to 16. Example: a phone of 11 characters with a 5-character password stays disabled; a
        // sixth password character enables it.
        if (etPassword.getText().toString().length() < 6 || etPhone.getText().toString().length() > 16 || etPhone.getText().toString().length() < 6) {
            tvLogin.setSelected(false);
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setSelected(true);
            tvLogin.setEnabled(true);
        }
    }

    /**
     * share 相关
     */

    private UMShareAPI shareApi = null;
    /**
     * This is the first OAuth stage. When it completes, the second stage fetches the platform
     * profile through infoListener.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the platform profile request is made here; the token exchange waits for
            // infoListener.
            shareApi.getPlatformInfo(mActivity, platform, infoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("登陆授权取消");
        }
    };
    /**
     * 三方登录信息
     */
    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the whole map is passed on; threeLoginPlatfrom reads just "openid" from it.
            String openid = data.get("openid");
            String name = data.get("name");
            String img = data.get("iconurl");
            String gender = data.get("gender");
            logMessage( "登录成功");
            threeLoginPlatfrom(platform, data);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("登陆授权取消");
        }
    };

    /**
     * 三方登录
     */
    public void doThreeLogin(SHARE_MEDIA platfrom) {
        // Starts the OAuth flow; the platform's result comes back through onActivityResult and is
        // handed to shareApi there.
        shareApi.doOauthVerify(mActivity, platfrom, authListener);
    }


    /**
     * 三方登录
     */
    public void threeLoginPlatfrom(SHARE_MEDIA platform, Map<String, String> data) {
        // A missing data map ends the WeChat attempt with a failure toast and no request.
        if (data == null) {
            showToast("登录失败");
            return;
        }
        openId = "";
        // The openid is saved to prefs before the server has accepted it.
        openId = data.get("openid");
        UserInfoPrefs.getInstence(mActivity).setopenid(openId);
        WorkzcbApi.getInstance().wxLogin(openId)
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String token) {
                        UserInfoPrefs.getInstence(mActivity).setIsLogin(true);
                        UserInfoPrefs.getInstence(mActivity).setToken(token);
                        getUserInfo();
                    }

                    @Override
                    public void _onError(String msg) {
                        // Only this exact server message opens UniteLoginActivity; any other error
                        // gets no response at this point.
                        if (msg.equals("微信还未绑定账号")) {
                            Intent intent = new Intent(LoginActivity.this, UniteLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must be forwarded so UMShareAPI can complete the OAuth and call authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A queued alias retry would otherwise keep this closed screen alive.
        aliasHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 推送相关
     */
    private static final int SET_ALIAS_WHAT = 1001;

    String logTag = ">>>>>>";
    /**
     * The handler is created on the thread that builds the activity, so alias calls and their
     * delayed retries run on the main looper.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj holds the alias string; tags are passed as null, so only the alias is
                // set.
                case SET_ALIAS_WHAT:
                    Log.d(logTag, "Set alias in handler.");
                    // 调用JPush api设置Alias
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            tagAliasCallback);
                    break;

                default:
                    Log.i(logTag, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            // Code 0 is logged as success. Codes other than 0 and 6002 are only logged and never
            // retried.
            switch (code) {
                case 0:
                    Log.i(logTag, "Set tag and alias success");
                    break;
                // 6002 schedules the same alias again after 60 000 ms, and each further 6002
                // schedules another attempt while this screen is open.
                case 6002:
                    Log.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // The alias reported back by the callback is the one re-queued.
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(SET_ALIAS_WHAT, alias), 1000 * 60);
                    break;
                default:
                    Log.e(logTag, "Failed with errorCode = " + code);
            }

        }

    };
}
