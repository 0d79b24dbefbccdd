/*
 * Binds a third-party openid, read from UserInfoPrefs, to a phone number and logs the user in. The
 * screen starts in code mode. Watchers on the phone and code fields enable the send-code and
 * submit buttons, onViewClicked either requests an SMS code or submits, and bindWxWithCode calls
 * insertUserBindWX. If the server answers "手机号还未注册", the error handler swaps to the password
 * layout and sets registerMode, so the next submit goes through bindWxWithPassword and wxBind
 * instead. Both successful paths store the login flag and token, then call getUserInfo, which
 * saves the profile, queues a JPush alias for the user id through aliasHandler, and routes to
 * MainActivity or an identity-verification prompt.
 */
package com.drametro.workzcb.moudle.loginandreg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.activity.WebHtmlActivity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.util.InputValidator;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusTextView;
import com.drametro.workzcb.widget.view.SendCodeButton;

import java.util.Set;

/**
 * getLayout, initView, setTitleBar, initDatas and loadData are hooks filled in for BaseActivty.
 * mActivity, showToast, dismiss, logMessage and bindToLifecycle are not declared here and come
 * from that base.
 */
public class UniteLoginActivity extends BaseActivty {

    @BindView(R.id.ed_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    SendCodeButton tvCode;
    @BindView(R.id.tv_unite_login)
    RadiusTextView uniteLogin;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_pass_word)
    CheckBox cbPassWord;
    @BindView(R.id.et_password_confim)
    EditText et_password_confim;
    @BindView(R.id.cb_pass_word_confim)
    CheckBox cb_pass_word_confim;
    @BindView(R.id.layout1)
    LinearLayout codeLayout;
    @BindView(R.id.layout2)
    LinearLayout passwordLayout;
    @BindView(R.id.text)
    TextView agreementText;
    /**
     * False while the phone-plus-code form is shown. It is set to true only in bindWxWithCode's
     * error handler and is never reset, so once it is true every submit takes the
     * password-registration path.
     */
    private boolean registerMode = false;

    @Override
    public int getLayout() {
        return R.layout.activity_unite_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Checking the box shows the password in plain text and unchecking masks it. The
        // confirmation field below repeats the same pattern with its own checkbox.
        cbPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    // 不选择--不明文
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 选择--明文
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        cb_pass_word_confim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    // 不选择--不明文
                    et_password_confim.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 选择--明文
                    et_password_confim.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                et_password_confim.setSelection(et_password_confim.getText().toString().length());
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An 11-character phone enables the send-code button. Submit is also enabled if
                // the code already has 6 characters, for example when the 11th digit is typed
                // after a 6-digit code. Shortening the phone disables only the send-code button
                // and leaves the submit state to the code watcher.
                if (s.length() == 11) {
                    tvCode.setEnabled(true);
                    tvCode.setSelected(true);
                    if (etCode.getText().length() == 6) {
                        uniteLogin.setEnabled(true);
                        uniteLogin.setSelected(true);
                    }
                } else {
                    tvCode.setEnabled(false);
                    tvCode.setSelected(false);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit needs exactly 6 code characters and 11 phone characters. Any other code
                // length, such as 5 or 7, disables it.
                if (s.length() == 6) {
                    if (etPhone.getText().length() == 11) {
                        uniteLogin.setEnabled(true);
                        uniteLogin.setSelected(true);
                    } else {
                        uniteLogin.setEnabled(false);
                        uniteLogin.setSelected(false);
                    }
                } else {
                    uniteLogin.setEnabled(false);
                    uniteLogin.setSelected(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In register mode, submit needs both password fields to have at least 6
                // characters. Whether the two match is checked only on submit, in
                // bindWxWithPassword. The confirm watcher below mirrors this check with the two
                // fields swapped.
                if (s.length() >= 6 && et_password_confim.length() >= 6) {
                    uniteLogin.setEnabled(true);
                    uniteLogin.setSelected(true);
                } else {
                    uniteLogin.setEnabled(false);
                    uniteLogin.setSelected(false);
                }
            }
        });
        et_password_confim.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6 && etPassword.length() >= 6) {
                    uniteLogin.setEnabled(true);
                    uniteLogin.setSelected(true);
                } else {
                    uniteLogin.setEnabled(false);
                    uniteLogin.setSelected(false);
                }
            }
        });
        // The notice is plain text followed by two clickable spans. The first span opens
        // WebHtmlActivity with 1 and the second with 2.
        agreementText.setText("若您输入的手机号未注册将为您直接注册，注册即视为同意");
        SpannableString agreementLink = new SpannableString(" 《使用协议》 ");
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebHtmlActivity.start(mActivity, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline and draws the span in color_00A274.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00A274));
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacyLink = new SpannableString(" 《隐私权条款》 ");
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebHtmlActivity.start(mActivity, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00A274));
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(agreementLink);
        agreementText.append(privacyLink);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.tv_unite_login, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unite_login:
                // The same button submits either form, and registerMode picks which request is
                // sent.
                if (registerMode) {
                    bindWxWithPassword();
                } else {
                    bindWxWithCode();
                }

                break;
            case R.id.tv_code:
                String phone = etPhone.getText().toString();
                // No request is sent unless InputValidator.checkPhone accepts the number. The
                // countdown on tvCode starts only after the server reports that the SMS was sent.
                if (InputValidator.checkPhone(phone)) {
                    // Composing with bindToLifecycle ties the subscription to this activity's
                    // lifecycle.
                    WorkzcbApi.getInstance().getCode(phone, "5")
                            .compose(this.<String>bindToLifecycle())
                            .safeSubscribe(new ProgressObserver<String>() {
                                @Override
                                public void _onNext(String result) {
                                    showToast("短信验证码下发成功");
                                    tvCode.start();
                                }

                                @Override
                                public void _onError(String message) {
                                    showToast(message);
                                }
                            });
                }
                break;
        }
    }

    private void bindWxWithPassword() {
        String login_password = etPassword.getText().toString();
        String confim_password = et_password_confim.getText().toString();
        // Mismatched passwords stop here with a toast and no request. For example, "123456"
        // against "123457" never reaches wxBind.
        if (!confim_password.equals(login_password)) {
            ToastUtil.show("两次密码输入不一致");
            return;
        }
        String phone = etPhone.getText().toString();
        String openid = UserInfoPrefs.getInstence(this).getopenid();
        // Unlike the code path, a successful bind here does not post the location. It only sets the
        // login flag, stores the token and fetches the profile.
        WorkzcbApi.getInstance().wxBind(phone, login_password, openid, "1")
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String token) {
                        UserInfoPrefs.getInstence(UniteLoginActivity.this).setIsLogin(true);
                        UserInfoPrefs.getInstence(UniteLoginActivity.this).setToken(token);
                        getUserInfo();
                    }

                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }
                });

    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("联合登录绑定");
    }

    private void bindWxWithCode() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String openid = UserInfoPrefs.getInstence(this).getopenid();
        // This only requires a length of 11 and a non-empty code, which is looser than the rules
        // that enable the button. The server judges the rest.
        if (phone.length() != 11) {
            showToast("手机号不正确");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            WorkzcbApi.getInstance().insertUserBindWX(openid, phone, code, "1")
                    .compose(this.<String>bindToLifecycle())
                    .safeSubscribe(new ProgressObserver<String>() {
                        @Override
                        public void _onNext(String token) {
                            UserInfoPrefs.getInstence(mActivity).setIsLogin(true);
                            UserInfoPrefs.getInstence(mActivity).setToken(token);
                            // The location post and the profile request are started one after the
                            // other without waiting for each other, so they run independently.
                            savLongLat();
                            getUserInfo();
                        }

                        @Override
                        public void _onError(String message) {
                            // The match is on the exact text of the server message. On a match,
                            // the code form is hidden, the password form is shown, and the button
                            // is relabelled and disabled until both password watchers enable it.
                            if (message.equals("手机号还未注册")) {
                                codeLayout.setVisibility(View.GONE);
                                passwordLayout.setVisibility(View.VISIBLE);
                                uniteLogin.setEnabled(false);
                                uniteLogin.setSelected(false);
                                uniteLogin.setText("注册");
                                registerMode = true;
                            }
                            // Any other failure, such as a wrong code, shows the server's message.
                            showToast(registerMode ? "设置密码" : message);
                        }
                    });
        }
    }

    /**
     * Sends the getLongLat value stored in preferences. Success toasts the server reply, and
     * failure is only logged.
     */
    public void savLongLat() {
        WorkzcbApi.getInstance().postLocation(UserInfoPrefs.getInstence(this).getLongLat())
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        showToast(s);
                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);
                    }
                });
    }

    /**
     * The only what value aliasHandler acts on. The message's obj carries the alias string.
     */
    private static final int SET_ALIAS_MESSAGE = 1001;
    String logTag = ">>>>>>";

    public void getUserInfo() {
        WorkzcbApi.getInstance().userInfo()
                .compose(this.<UserInfoEntity>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(final UserInfoEntity entity) {
                        dismiss();
                        showToast("登录成功");
                        // The alias is the worker's userId as a string. It goes through the
                        // handler so that aliasCallback can re-post the same message on a timeout.
                        aliasHandler.sendMessage(aliasHandler.obtainMessage(SET_ALIAS_MESSAGE, String.valueOf(entity.worker.userId)));
                        UserInfoPrefs.getInstence(mActivity).saveUSerInfo(entity);
                        // Any worker status but 1, 2 or 6 (verified) triggers the identity-verification
                        // prompt. Those go straight to MainActivity.
                        if (!("1".equals(entity.worker.status) || "2".equals(entity.worker.status) || "6".equals(entity.worker.status))) {
                            AlertHelper.show(mActivity, "您尚未完成身份认证，身份认证后方可联系企业", "先看看", "去认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the other button finishes this activity; the
                                    // verification path leaves it on the back stack.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ScanIdImgActivity.start(mActivity);
                                    } else {
                                        MainActivity.start(mActivity, 4);
                                        finish();
                                    }
                                }
                            }).setCanceledOnTouchOutside(false);
                        } else {
                            MainActivity.start(mActivity, 4);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // If the profile request fails, the user still goes to MainActivity with
                        // the login flag and token already stored. Neither this branch nor the
                        // verified branch above finishes this activity.
                        MainActivity.start(mActivity, 4);
                        dismiss();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A queued alias retry would otherwise keep this closed screen alive.
        aliasHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity. Each
     * SET_ALIAS_MESSAGE, whether sent on login or re-sent by aliasCallback, runs the JPush alias
     * call.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SET_ALIAS_MESSAGE:
                    Log.d(logTag, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, aliasCallback);

                    break;

                default:
                    Log.i(logTag, "Unhandled msg - " + msg.what);
            }
        }
    };
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success. Code 6002 is logged as a timeout and re-posts the same
            // alias after 1000 * 60 = 60000 ms, which repeats for every further timeout. Any other
            // code is only logged.
            switch (code) {
                case 0:
                    Log.i(logTag, "Set tag and alias success");
                    break;

                case 6002:
                    Log.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(SET_ALIAS_MESSAGE, alias), 1000 * 60);
                    break;

                default:
                    Log.e(logTag, "Failed with errorCode = " + code);
            }
        }

    };
}
