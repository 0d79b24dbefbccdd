/*
 * Screen for recovering a forgotten password (type 1) or changing it (type 2), reached through
 * start with the type as an intent extra. The code button validates the phone and asks the server
 * for an SMS code; only a successful reply starts the button's countdown. The confirm button
 * checks phone, code and password length, then submits the reset and closes the screen on success.
 * Both requests are bound to the activity lifecycle, and server errors arrive as a message shown
 * in a toast.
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
import com.drametro.workzcb.util.InputValidator;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.SendCodeButton;

/**
 * 找回密码（type 1）或修改密码（type 2）：手机号、短信验证码、新密码
 */
public class ForgetPwdActivity extends BaseActivty {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private SendCodeButton tvCode;
    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        // Read while setting the title bar and stored, because the success toast in resetPassword
        // also depends on it; a missing extra means 1.
        type = getIntent().getIntExtra("type", 1);
        titleBar.setTitleMainText(type == 2 ? "修改密码" : "忘记密码");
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
                sendCode();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void loadData() {
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // checkPhone shows its own toast on failure, so this return is silent.
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        // The code request sends "2" here, while registration sends "1"; bindToLifecycle ties the
        // request to the activity lifecycle.
        WorkzcbApi.getInstance().getCode(phone, "2").compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        // The countdown starts only after the server accepts the request.
                        tvCode.start();
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void resetPassword() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward the six-character minimum.
        String password = etPassword.getText().toString();
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        // Only the length is checked; "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            showToast("密码不能少于6位");
            return;
        }
        // The first argument is always "1" and the last is empty; type changes only the title and
        // the success toast.
        WorkzcbApi.getInstance().forget("1", phone, password, code, "").compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        showToast(type == 2 ? "密码修改成功" : "密码已重置，请登录");
                        finish();
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
