/*
 * Shows and edits a worker's profile that arrives as a UserInfoEntity extra: nickname, avatar,
 * phone, age, emergency contact and ID-card details. The avatar is replaced by picking one image
 * with the camera or gallery, uploading it, and storing the returned URL in userInfo. ID-card data
 * comes back from ScanIdImgActivity as an EventBus event into idCardInfo. Saving validates the
 * inputs, copies idCardInfo into userInfo.worker, then calls savePersonalFile followed by
 * saveIdCard in sequence. Only when both succeed are refresh events posted and the screen closed.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.upload.RetrofitManager;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.IdCardInfoEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.RegexUtils;
import com.drametro.workzcb.util.StatusBarUtil;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 个人资料
 */
public class PersonalProfileDetailActivity extends BaseActivty {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_choose_head_img)
    ImageView ivChooseHeadImg;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.stv_contract_num)
    SuperTextView stvContractNum;
    @BindView(R.id.et_year)
    EditText etYear;
    @BindView(R.id.et_jj_name)
    EditText etJjName;
    @BindView(R.id.et_jj_phone)
    EditText etJjPhone;
    @BindView(R.id.iv_id_img)
    ImageView ivIdImg;
    @BindView(R.id.tv_save)
    TextView tvSave;



    /**
     * Handed to PictureSelector as the current selection, then replaced with the picker's result.
     * uploadImg reads only element 0.
     */
    private List<LocalMedia> selectedMediaList = new ArrayList<>();
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Order matters: showAction maps index 0 to the camera and index 1 to the gallery.
     */
    private String[] actionItems = {"拍照", "从手机上传"};

    /**
     * Filled by initDatas. save and the avatar upload change it in place, and it is posted as an
     * event after a successful save.
     */
    UserInfoEntity userInfo;
    /**
     * Stays null until loadData finds a stored ID number or a scan event arrives. save refuses to
     * proceed while it is null.
     */
    IdCardInfoEntity idCardInfo;

    public static void start(Context context, UserInfoEntity userInfo) {
        Intent intent = new Intent(context, PersonalProfileDetailActivity.class);
        // The key "entity" must match the one read in initDatas.
        intent.putExtra("entity", userInfo);
        context.startActivity(intent);
    }




    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(mActivity, 100);
    }

    @Override
    public void initDatas() {
        // No null check: loadData dereferences userInfo and userInfo.worker directly, so the
        // activity needs the extra that start() supplies.
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("entity");

    }

    @Override
    public void loadData() {
        etName.setText(userInfo.nick);
        ImageLoader.loadRoundImg(userInfo.avatar,ivChooseHeadImg);
        stvContractNum.setRightString(userInfo.mobile);
        // The age shown here is not read back. save takes the age from UserInfoPrefs instead of
        // from etYear.
        etYear.setText(userInfo.worker.age);
        etJjName.setText(userInfo.worker.emergencyPerson);
        etJjPhone.setText(userInfo.worker.emergencyContact);
        // A stored ID is treated as present only when idCardNo is non-empty. Otherwise idCardInfo
        // stays null, which blocks both saving and changing the phone number.
        if (!TextUtils.isEmpty(userInfo.worker.idCardNo)){
            idCardInfo = new IdCardInfoEntity();
            idCardInfo.name = userInfo.worker.name;
            idCardInfo.sex = userInfo.worker.sex;
            idCardInfo.nation = userInfo.worker.nation;
            idCardInfo.province = userInfo.worker.province;
            idCardInfo.city = userInfo.worker.city;
            idCardInfo.district = userInfo.worker.district;
            idCardInfo.path = userInfo.worker.idCard;
            idCardInfo.idCordNo = userInfo.worker.idCardNo;
            ImageLoader.loadNormalImg(idCardInfo.path,ivIdImg);
        }
    }

    public void save(){
        // String concatenation turns the stored age into text; a stored 30 becomes "30".
        userInfo.worker.age = UserInfoPrefs.getInstence(this).getAge()+"";
        userInfo.nick = etName.getText().toString().trim();
        userInfo.worker.emergencyPerson = etJjName.getText().toString().trim();
        userInfo.worker.emergencyContact = etJjPhone.getText().toString().trim();


        // Edited values are already written into userInfo before validation, so a rejected save
        // still leaves them on the object. The nickname is not validated.
        if (TextUtils.isEmpty(userInfo.worker.emergencyPerson)){
            showToast("请输入紧急联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(userInfo.worker.emergencyContact)){
            showToast("请输入紧急联系人电话");
            return;
        }
        // The contact must also pass RegexUtils.isMobileExact; a non-empty value that fails it
        // stops here.
        if (!RegexUtils.isMobileExact(userInfo.worker.emergencyContact)){
            showToast("请输入正确的紧急联系人电话");
            return;
        }
        if (idCardInfo==null){
            showToast("请上传身份证信息");
            return;
        }
        // The scanned ID data is copied into userInfo.worker before any request, so the object
        // posted later carries it.
        userInfo.worker.name = idCardInfo.name;
        userInfo.worker.sex = idCardInfo.sex;
        userInfo.worker.nation = idCardInfo.nation;
        userInfo.worker.province = idCardInfo.province;
        userInfo.worker.city = idCardInfo.city;
        userInfo.worker.district = idCardInfo.district;
        userInfo.worker.idCard = idCardInfo.path;
        userInfo.worker.idCardNo = idCardInfo.idCordNo;

        // This is step one of two: on success the observer chains to saveId. The ID card is
        // therefore never sent if the profile request fails.
        WorkzcbApi.getInstance()
                .savePersonalFile(userInfo.nick,
                        userInfo.avatar,
                        userInfo.worker.age,
                        userInfo.worker.emergencyPerson,
                        userInfo.worker.emergencyContact)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        saveId();

                    }

                    @Override
                    public void _onError(String s) {
                        logMessage(s);
                        showToast("保存失败，请稍后再试");
                        // On failure the activity stays open with the user's edits, so the save
                        // can be retried.
                        dismiss();
                    }
                });


    }

    public void  showAction(){
        ActionSheet.show(mActivity, actionItems, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int position) {
                // Any other position does nothing. pickSource records which picker was chosen
                // before it opens.
                switch (position){
                    case 0:
                        pickSource = 0;
                        openCamera();
                        break;
                    case 1:
                        pickSource = 1;
                        openGallery();
                        break;
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers report with CHOOSE_REQUEST, so camera and gallery results go through the
        // same branch. A cancelled pick uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only pickTarget 1 (the avatar) is handled, and the head-image clicks always
                    // set it to 1 before opening the picker.
                    if (pickTarget==1) {
                        selectedMediaList = PictureSelector.obtainMultipleResult(data);
                        uploadImg();
                    }
                    break;
            }
        }
    }
    public void uploadImg(){
        showLoading("上传中...");
        // The compressed copy of the first selected image is sent to "api/upload". The avatar is
        // not changed until the response is parsed.
        RetrofitManager.getInstance().upLoadFile("api/upload", new File(selectedMediaList.get(0).getCompressPath()), new UploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                try {
                    // The response is expected to be JSON with the new avatar URL in "data". Any
                    // parse error is reported and the old avatar is kept, and the loading dialog
                    // still closes.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    userInfo.avatar = jsonObject.getString("data");
                    ImageLoader.loadRoundImg(userInfo.avatar,ivChooseHeadImg);
                }catch (Exception e){
                    showToast("图片上传失败，请稍后再试");
                }

                // Runs after both a parsed response and a parse error, so the loading dialog
                // closes either way.
                dismiss();

            }

            @Override
            public void onUpLoadFail(Throwable e) {
                showToast("图片上传失败，请稍后再试");
                dismiss();
            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }



    /**
     * 1 means the pick is for the avatar; onActivityResult ignores results for any other value.
     */
    private int pickTarget = 1;
    /**
     * 0 is the camera and 1 is the gallery, as set in showAction.
     */
    private int pickSource = 1;
    private void openCamera() {
        // Single-image capture with compression on. The result returns through onActivityResult
        // with CHOOSE_REQUEST.
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .withAspectRatio(375, 211)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMediaList)
                .cropCompressQuality(90)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    private void openGallery() {
        // Same options as openCamera but opens the gallery. The selection mode is single, and the
        // current selectedMediaList is passed as the existing selection.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .withAspectRatio(375, 211)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMediaList)
                .cropCompressQuality(90)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }



    @Override
    public int getLayout() {
        return R.layout.activity_personal_profile_detail;
    }

    @OnClick({R.id.iv_finish, R.id.stv_contract_num,R.id.iv_choose_head_img,R.id.iv_id_img,R.id.tv_save,R.id.rrlayout_choose_head_pic})
    public void onViewClicked(View view) {
        // One handler serves every bound click. The ids must match the @OnClick list above.
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.stv_contract_num:
                // Changing the phone requires an ID card with a non-empty number, so a scan event
                // that carries no number still blocks it.
                if (idCardInfo==null){
                    showToast("请先完成身份认证");
                    return;
                }else if (idCardInfo!=null&&TextUtils.isEmpty(idCardInfo.idCordNo)){
                    showToast("请先完成身份认证");
                    return;
                }
                ChangePhoneActivity.start(mActivity);

                break;
            case R.id.iv_id_img:
                // When ID data exists it is handed to the scanner screen; otherwise the scanner
                // starts empty.
                if (idCardInfo==null){
                    ScanIdImgActivity.start(mActivity);
                }else {
                    ScanIdImgActivity.start(mActivity,idCardInfo);
                }

                break;
            case R.id.iv_choose_head_img:
            // Both avatar views share one path: mark the pick as for the avatar, then ask camera
            // or gallery.
            case R.id.rrlayout_choose_head_pic:
                pickTarget = 1;
                showAction();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * The tag must match the one the scanning screen posts with. MAIN delivery lets the handler
     * touch ivIdImg directly.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "SAVE_PERSONAL_PROFILE_ID_IMG")
    public void scanIDImgResult(IdCardInfoEntity event){
        // Replaces any previous ID data, which save later copies into userInfo.worker.
        this.idCardInfo = event;
        ImageLoader.loadNormalImg(event.path,ivIdImg);

    }

    /**
     * Called only from save's success path, after the null check on idCardInfo, so its fields can
     * be read directly. At this point the profile itself is already saved.
     */
    public void saveId(){
        WorkzcbApi.getInstance()
                .saveIdCard(idCardInfo.path,
                        idCardInfo.idCordNo,
                        idCardInfo.name,
                        idCardInfo.sex,
                        idCardInfo.nation,
                        idCardInfo.province,
                        idCardInfo.city,
                        idCardInfo.district,
                        "")
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        // Other screens listen on these tags: one to reload user data, and one to
                        // receive the updated userInfo. Both are posted before the activity
                        // finishes.
                        EventBus.getDefault().post("1","REFREH_USER_INFO_DATA");
                        EventBus.getDefault().post(userInfo,"SAVE_PERSONAL_PROFILE");

                        showToast("个人资料保存成功");
                        finish();
                    }

                    @Override
                    public void _onError(String s) {
                        // On error the server message is shown and the activity stays open; the
                        // profile saved in step one is not rolled back.
                        showToast(s);
                    }
                });

    }
}
