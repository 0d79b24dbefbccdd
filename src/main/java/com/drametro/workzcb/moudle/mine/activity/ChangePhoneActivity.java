/*
 * Lets the user change the account's mobile number. The user enters a new number, asks for an SMS
 * code, and takes or picks a photo; Save then uploads the photo together with the number and code.
 * One TextWatcher and the picker result share a single enabling rule for Save: the number must be
 * 11 characters after trimming, the code at least 4, and imagePath must be set. On a successful
 * save, the local login state is cleared, a REFRESH_LOGIN_STATUS event is posted, and MainActivity
 * and LoginActivity are started.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.basebean.BaseEntity;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.upload.RetrofitManager;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.InputValidator;
import com.drametro.workzcb.util.RegexUtils;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.SendCodeButton;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivty implements TextWatcher {
    @BindView(R.id.iv_id_img)
    ImageView ivIdImg;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    SendCodeButton tvCode;
    
    /**
     * Order matters: showAction maps index 0 to openCamera and index 1 to openGallery.
     */
    private String[] actionItems = {"拍照", "从手机上传"};
    /**
     * Compressed path of the last image picked, set only in onActivityResult; it stays null until
     * a pick succeeds. Both the Save gate and the upload read it.
     */
    String imagePath;
    
    /**
     * Passes no extras; everything the screen needs comes from user input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public void initDatas() {
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the raw text, untrimmed, and hands it to InputValidator.checkPhone; when
                // that check fails, no request is sent from here.
                String phone = etNewPhone.getText().toString();
                if (InputValidator.checkPhone(phone)) {
                    // Sends the number with the argument "4". bindToLifecycle ends the stream with
                    // the activity, so these callbacks do not run after the screen is gone.
                    WorkzcbApi.getInstance()
                            .getCode(phone, "4")
                            .compose(bindToLifecycle())
                            .safeSubscribe(new ProgressObserver<String>() {
                                @Override
                                public void _onNext(String data) {
                                    showToast("短信验证码下发成功");
                                    // The countdown starts only after the server confirms, so a
                                    // failed request leaves the button ready to retry.
                                    // afterTextChanged also leaves the button alone while
                                    // isStart() is true.
                                    tvCode.start();
                                }
                                
                                @Override
                                public void _onError(String message) {
                                    showToast(message);
                                }
                            });
                }
            }
        });
    }
    
    @Override
    public void loadData() {
    
    }
    
    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        // Save starts grey and disabled. Only afterTextChanged and onActivityResult turn it on,
        // through the same getTextView(Gravity.RIGHT) view.
        titleBarView.setTitleMainText("修改手机号");
        titleBarView.setRightText("保存");
        titleBarView.setRightTextColor(getResources().getColor(R.color.color_BBBBBB));
        titleBarView.getTextView(Gravity.RIGHT).setEnabled(false);
        // Runs its own checks even though the button is gated, in this order: empty number, then
        // isMobileSimple, then empty code. Each failure shows a toast and returns before
        // showLoading, so no dialog is left open.
        titleBarView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                String phone = etNewPhone.getText().toString();
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // Every path of the upload callback below ends with dismiss(), which closes this
                // loading dialog.
                showLoading("修改中...");
                params.put("mobile", phone);
                params.put("vcode", code);
                // Uploads the file at imagePath with mobile and vcode as extra fields. Save can
                // only be enabled after imagePath is non-empty.
                RetrofitManager.getInstance().upLoadFileWithParms("api/user/saveMobile", new File(imagePath), params, new UploadObserver<ResponseBody>() {
                    @Override
                    public void onUpLoadSuccess(ResponseBody responseBody) {
                        logMessage(responseBody.toString());
                        try {
                            // ResponseBody.string() consumes the body, so it is read exactly once
                            // here; the toString() log above does not read it.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            logMessage(jsonObject.toString());
                            // TypeToken keeps the generic BaseEntity<String> type for Gson; only
                            // ret and msg are used afterwards.
                            Type type = new TypeToken<BaseEntity<String>>() {
                            }.getType();
                            BaseEntity baseEntity = new Gson().fromJson(jsonObject.toString(), type);
                            // ret 0 is the only case treated as success; any other value shows the
                            // server's msg.
                            if (baseEntity.ret==0){
                                // The login flag and the stored user are cleared before the event
                                // is posted, so anything that reads UserInfoPrefs after the post
                                // sees the logged-out state.
                                UserInfoPrefs.getInstence(mActivity).setIsLogin(false);
                                UserInfoPrefs.getInstence(mActivity).saveUSerInfo(null);
                                EventBus.getDefault().post("10086", "REFRESH_LOGIN_STATUS");
                                MainActivity.start(mActivity);
                                // LoginActivity is started right after MainActivity, with the
                                // argument 2.
                                LoginActivity.start(mActivity,2);
                                showToast("修改成功");
                            }else {
                                showToast(baseEntity.msg);
                            }
                            
                        }catch (Exception e){
                            logMessage(e.getMessage());
                            showToast("修改失败，请稍后再试");
                        }
                        dismiss();
                    }
                    
                    @Override
                    public void onUpLoadFail(Throwable throwable) {
                        logMessage(throwable.toString());
                        showToast(throwable.getMessage());
                        dismiss();
                    }
                    
                    @Override
                    public void onProgress(int progress) {
                        logMessage("进度   " + progress);
                    }
                });
            }
        });
    }
    
    @Override
    public int getLayout() {
        return R.layout.activity_change_phone;
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        ivIdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAction();
            }
        });
        etNewPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }
    
    /**
     * Any index other than 0 or 1 falls through the switch and does nothing.
     */
    public void showAction() {
        ActionSheet.show(mActivity, actionItems, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0: //拍照按钮
                        
                        // Both picker branches report back with request code 188.
                        openCamera();
                        break;
                    case 1://从手机上传
                        openGallery();
                        break;
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Takes the first selected item. The compressed path is kept for upload, while
                    // the preview below loads the original path.
                    imagePath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                    ImageLoader.loadNoUrlImg(PictureSelector.obtainMultipleResult(data).get(0).getPath(), ivIdImg);
                    // Repeats the afterTextChanged gate, because picking an image changes no text
                    // and so fires no watcher. Example: an 11-character number, code "1234" and a
                    // non-empty path turn Save green and enabled; code "123" leaves it grey and
                    // disabled.
                    if (etNewPhone.getText().toString().trim().length() == 11 && etCode.getText().toString().trim().length() >= 4 && !TextUtils.isEmpty(imagePath)) {
                        titleBar.setRightTextColor(getResources().getColor(R.color.color_00A274));
                        titleBar.getTextView(Gravity.RIGHT).setEnabled(true);
                    } else {
                        titleBar.getTextView(Gravity.RIGHT).setEnabled(false);
                        titleBar.setRightTextColor(getResources().getColor(R.color.color_BBBBBB));
                    }
                    break;
            }
        }
    }
    
    /**
     * Takes a single photo with compression on, so onActivityResult has a compressed path to
     * upload.
     */
    private void openCamera() {
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)// 设置每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .withAspectRatio(375, 211)// 设置裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        
    }
    
    /**
     * Opens the gallery in single-selection mode with the same display and compression options as
     * openCamera; the result arrives under CHOOSE_REQUEST.
     */
    private void openGallery() {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .withAspectRatio(375, 211)// 设置裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (etNewPhone.getText().toString().trim().length() == 11 && etCode.getText().toString().trim().length() >= 4 && !TextUtils.isEmpty(imagePath)) {
            titleBar.setRightTextColor(getResources().getColor(R.color.color_00A274));
            titleBar.getTextView(Gravity.RIGHT).setEnabled(true);
        } else {
            titleBar.getTextView(Gravity.RIGHT).setEnabled(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.color_BBBBBB));
        }
        // This check uses the untrimmed length, unlike the Save gate above.
        if (etNewPhone.getText().toString().length() == 11) {
            // While isStart() is true, the button keeps whatever state SendCodeButton gave it, so
            // typing does not re-enable it mid-countdown.
            if (!tvCode.isStart()) {
                tvCode.setSelected(true);
                tvCode.setEnabled(true);
            }
        } else {
            // Any length other than 11 disables and deselects the button, even if a countdown is
            // running.
            tvCode.setEnabled(false);
            tvCode.setSelected(false);
        }
    }
}
