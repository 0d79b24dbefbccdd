/*
 * Registration screen: the user enters a phone number, an SMS code and a password, and the account
 * type comes in through start as an intent extra. The code button validates the phone and asks for
 * a code, starting the countdown only when the server replies. The register button checks all
 * three fields, sends them with the type and the stored openid, then toasts and finishes on
 * success. Requests are bound to the activity lifecycle, and server errors come back as a toast
 * message.
 */
package com.drametro.workzcb.moudle.loginandreg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.util.InputValidator;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.SendCodeButton;

/**
 * 注册：手机号、短信验证码、密码；注册后回到登录
 */
public class RegisterActivity extends BaseActivty {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private SendCodeButton tvCode;
    /**
     * Read in initDatas; register sends it as a string.
     */
    private int loginType;

    public static void start(Context context, int loginType) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", loginType);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("注册");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the confirm checks: checkPhone shows its own toast, and a failed
                // check sends nothing.
                String phone = etPhone.getText().toString().trim();
                if (InputValidator.checkPhone(phone)) {
                    // The code request sends "1" here, while the forgot-password screen sends "2".
                    WorkzcbApi.getInstance().getCode(phone, "1").compose(bindToLifecycle())
                            .safeSubscribe(new ErrorHandlingObserver<String>() {
                                @Override
                                public void _onNext(String s) {
                                    tvCode.start();
                                }

                                @Override
                                public void _onError(String msg) {
                                    showToast(msg);
                                }
                            });
                }
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    public void initDatas() {
        // Defaults to 1 when the caller passed no extra.
        loginType = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void loadData() {
    }

    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Not trimmed, so spaces count toward the six-character check below.
        String password = etPassword.getText().toString();
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        if (password.length() < 6) {
            showToast("密码不能少于6位");
            return;
        }
        // Arguments in order: type as text, phone, an empty string, password, code, and the openid
        // saved in UserInfoPrefs.
        WorkzcbApi.getInstance().regster(String.valueOf(loginType), phone, "", password, code,
                UserInfoPrefs.getInstence(mActivity).getopenid()).compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        showToast("注册成功，请登录");
                        // Finishing only closes this screen; the user still has to log in
                        // afterwards.
                        finish();
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
