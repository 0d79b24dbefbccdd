/*
 * Runs a real-name verification screen that fills an identity form either from the server profile
 * or from an ID-card photo read by the Baidu OCR SDK, then uploads the card image and saves the
 * identity fields. setTitleBar calls loadUserInfo, which fills the form and locks it when the
 * profile already has an ID number. Tapping the image opens the OCR camera; onActivityResult hands
 * the photo to recognizeIdCard, which fills the text views and sets imagePath. The submit button
 * and the back prompt both call uploadIdCard, which posts the image with the ID number, splits the
 * address shown into province, city and district, and calls saveId, whose success closes the
 * screen. The fields imagePath, canSave, outputFilePath, province, city and district carry state
 * between these steps, so imagePath must be set before any upload does anything.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.upload.RetrofitManager;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.IdCardInfoEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.util.FileUtil;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Members used here but not declared in this class, such as mActivity, titleBar, showToast,
 * showLoading, dismiss, logMessage and bindToLifecycle, come from BaseActivty or its ancestors.
 */
public class ScanIdImgActivity extends BaseActivty {

    public static final String NATIVE_TOKEN = "nativeToken";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_id_num)
    TextView tvIdNum;
    @BindView(R.id.iv_id_img)
    ImageView ivIdImg;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    /**
     * Holds the computed age as text; uploadIdCard reads this text, not the age field, as the age
     * it sends.
     */
    @BindView(R.id.tv_age)
    TextView tv_age;

    /**
     * Its enabled state also acts as a flag: the back handler skips the save prompt while it is
     * disabled, which happens when the profile is already verified or the scanned age is under 16.
     */
    @BindView(R.id.submit)  
    RadiusTextView submit;
    IdCardInfoEntity idCardInfo;
    /**
     * Hint text, hidden once an ID number is known from the profile or from a scan.
     */
    @BindView(R.id.scanid_tv_tips)
    TextView tips;
    /**
     * The order must match the switch in showAction: index 0 (take photo) opens the camera picker
     * and index 1 (upload from phone) opens the gallery picker.
     */
    private String[] pickOptions = {"拍照", "从手机上传"};

    /**
     * Opens the screen with no extras; the form is then filled by loadUserInfo.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ScanIdImgActivity.class);
        context.startActivity(intent);

    }

    /**
     * Stores the entity under the key "idCardInfoEntity". putExtra accepts it only if
     * IdCardInfoEntity is Serializable or Parcelable.
     */
    public static void start(Context context, IdCardInfoEntity idCardInfo) {
        Intent intent = new Intent(context, ScanIdImgActivity.class);
        intent.putExtra("idCardInfoEntity", idCardInfo);
        context.startActivity(intent);

    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        // Sets the title to "real-name authentication" and replaces the left button's action with
        // the save-or-leave check below.
        titleBar.setTitleMainText("实名认证");
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without a prompt when no ID number is on screen, when canSave is false
                // (the profile is already verified) or when submit is locked (age under 16).
                // Otherwise it asks whether to save. The positive button runs the same upload as
                // submit; any other button just closes the screen.
                if (TextUtils.isEmpty(tvIdNum.getText().toString().trim()) || !canSave || !submit.isEnabled()) {
                    finish();
                } else {
                    // The prompt says scanned information was not submitted and asks whether to
                    // save; the buttons read "no" and "yes".
                    AlertHelper.show(mActivity, "已扫描信息未提交\n是否保存?", "否", "是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                // If imagePath is empty, uploadIdCard returns without a request,
                                // so the screen stays open after the dialog closes.
                                uploadIdCard(tvIdNum.getText().toString());
                            } else {
                                finish();

                            }
                        }
                    });
                }

            }
        });
        // The profile request starts when the base class sets up the title bar, so the title bar
        // must be set up before the views it fills are used.
        loadUserInfo();
    }
    /**
     * True until the profile turns out to have an ID number. When it is false, the back prompt is
     * skipped and uploadIdCard still uploads the image but skips the address split and saveId.
     */
    private boolean canSave=true;
    /**
     * The worker part of the last profile loaded; it stays null if the profile has none or the
     * request fails.
     */
    UserInfoEntity.WorkerBean worker;
    private void loadUserInfo() {
        // Loads the user's profile and fills the form from it. It is bound to the activity
        // lifecycle, so the subscription ends with the screen.
        WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
            @Override
            public void _onNext(UserInfoEntity entity) {
                // A null worker leaves the form as it is: blank views and an enabled submit
                // button.
                worker = entity.worker;

                if (worker != null) {
                    tvName.setText(worker.name);
                    // The server codes sex as "1" for male and "2" for female. Any other value
                    // leaves the sex view unchanged. uploadIdCard maps the text back to these
                    // codes.
                    if (worker.sex.equals("2")) {
                        tvSex.setText("女");
                    } else if (worker.sex.equals("1")) {
                        tvSex.setText("男");
                    }
                    tvNation.setText(worker.nation);
                    // Province, city and district are joined with no separators. uploadIdCard
                    // later splits this text again by administrative keywords such as 省, 市 and 区.
                    tvProvince.setText(worker.province + worker.city + worker.district);
                    tvIdNum.setText(worker.idCardNo);
                    String idno = worker.idCardNo;
                    // In an 18-character resident ID number, characters 7 to 14 (indexes 6 to 13)
                    // hold the birth date as yyyyMMdd. Age is the completed years: today's yyyyMMdd
                    // minus the birth date, divided by 10000, so a birthday still ahead this year
                    // does not count yet. A profile with no ID number yet shows no age.
                    if (!TextUtils.isEmpty(idno)) {
                        String birthDate = idno.substring(6, 14);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date curDate = new Date(System.currentTimeMillis());  //获取当前时间
                        String today = formatter.format(curDate);
                        // Worked example: if today's yyyyMMdd value exceeds the birth value by
                        // 159999, the age is 15; by 160000, it is 16. Non-digit characters in that
                        // range make Integer.valueOf throw inside the observer.
                        age = (Integer.valueOf(today) - Integer.valueOf(birthDate)) / 10000;

                        tv_age.setText(age + "");

                        // Persists the age through UserInfoPrefs, the same call recognizeIdCard
                        // makes after a scan.
                        UserInfoPrefs.getInstence(ScanIdImgActivity.this).setAge(age);
                    }

                    // Shows the stored ID image from the profile. The reference is a server value,
                    // not the local imagePath, so it does not enable an upload.
                    ImageLoader.loadNormalImg(worker.idCard, ivIdImg);
                    // A profile that already has an ID number locks the form. The tip and the
                    // right title item are hidden, tapping the image no longer opens the camera,
                    // submit is disabled and relabelled "identity verified", and canSave turns
                    // false.
                    if (!TextUtils.isEmpty(worker.idCardNo)) {
                        tips.setVisibility(View.GONE);
                        titleBar.setRightVisible(false);
                        ivIdImg.setEnabled(false);
                        submit.setEnabled(false);
                        canSave = false;
                        submit.setText("身份已认证");
                    }

                }
            }

            @Override
            public void _onError(String e) {
                // A failed profile load is only logged; the form stays empty and editable by
                // scanning.
                logMessage(e);
            }
        });
    }

    private static final int REQUEST_CODE_201 = 201;
    private static final int REQUEST_CODE_202 = 202;

    @Override
    public int getLayout() {
        // Layout holding every view bound with @BindView above; each id must exist in it.
        return R.layout.activity_scan_id_img;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The submit button checks the name first and then the ID number, toasting "please upload
        // ID card" or "error, no ID number". It then uploads, and uploadIdCard also requires
        // imagePath.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showToast("请上传身份证");
                    return;
                }
                if (TextUtils.isEmpty(tvIdNum.getText().toString())) {
                    showToast("错误没有身份证号");
                    return;
                }
                uploadIdCard(tvIdNum.getText().toString());

            }
        });
        // Initialises the SDK's native camera helper with the OCR license. onDestroy releases it,
        // so each init here is paired with that release.
        CameraNativeHelper.init(this,
                OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallbacks() {
                    @Override
                    public void onError(int errcode, Throwable e) {
                        switch (errcode) {
                            case 10:
                            case 11:
                            case 12:
                                break;
                            default:
                                String.valueOf(errcode);
                                break;
                        }
                    }
                });


        ivIdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks a fresh save path for each tap and keeps it in a field. The camera writes
                // the photo there, and onActivityResult reads the same field to find it, so this
                // must be set before the camera starts.
                outputFilePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                Intent intent = new Intent(ScanIdImgActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", outputFilePath);
                // These extras turn on native and manual capture and ask for the card's front
                // side. The camera returns the content type in its result, and onActivityResult
                // uses it to choose which side to recognise.
                intent.putExtra("nativeEnable", true);
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType", "IDCardFront");
                // The result comes back to onActivityResult under REQUEST_CAMERA.
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    @Override
    public void loadData() {

    }


    private boolean isSubmitting = false;

    @Override
    public void onDestroy() {
        // Released before super.onDestroy to pair with CameraNativeHelper.init in initView and
        // initOcrLicense.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * Offers a take-photo or upload-from-phone choice through the PictureSelector library instead
     * of the OCR camera. Both choices report back under PictureConfig.CHOOSE_REQUEST, and that
     * branch uploads the picked image at once without running OCR. Any index other than 0 or 1
     * does nothing.
     */
    public void showAction() {
        ActionSheet.show(mActivity, pickOptions, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int which) {

                switch (which) {
                    case 0:
                        openCameraPicker();
                        break;
                    case 1:
                        openGalleryPicker();
                        break;
                }
            }
        });
    }

    /**
     * Written only by loadUserInfo. recognizeIdCard and uploadIdCard each declare a local named
     * age, so they do not change this field.
     */
    int age=0;


    List<String> optionList = new ArrayList<>();
    List<String> entryList = new ArrayList<>();
    List<String> itemList = new ArrayList<>();


    //通过查找省份节点区获取对应的省份名称
    private String findProvinceName(String proviceCode) {
        String provinceName = "";
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.provinceandcity);
        try{
            while(xmlResourceParser.getEventType()!= XmlPullParser.END_DOCUMENT){
                String nodeCode = null;

                if(xmlResourceParser.getEventType()== XmlPullParser.START_TAG){//若遇到标签开始
                    if(xmlResourceParser.getName().equals("Province")){
                        nodeCode = xmlResourceParser.getAttributeValue(0);
                        // proviceCode must be non-null; the callers build it by concatenation, so
                        // it always is.
                        if(proviceCode.equals(nodeCode)){
                            return xmlResourceParser.getAttributeValue(1);
                        }
                    }
                }
                // Advancing the parser is what ends the loop; without it the same event would
                // repeat forever.
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return provinceName;
    }
    //通过查找城市节点区获取对应的城市名称
    private String findCityName(String cityCode) {
        String cityName = "";
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.provinceandcity);
        try{
            while(xmlResourceParser.getEventType()!= XmlPullParser.END_DOCUMENT){

                String nodeCode = null;
                if(xmlResourceParser.getEventType()== XmlPullParser.START_TAG){//若遇到标签开始
                    if(xmlResourceParser.getName().equals("City")){
                        nodeCode = xmlResourceParser.getAttributeValue(0);
                        if(cityCode.equals(nodeCode)){
                            return xmlResourceParser.getAttributeValue(1);
                        }
                    }
                }
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityName;
    }
    //通过查找地区节点区获取对应的地区名称
    private String findAreaName(String areaCode) {
        String areaName = "";
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.provinceandcity);
        try{
            while(xmlResourceParser.getEventType()!= XmlPullParser.END_DOCUMENT){//读到文档结尾为止
                String nodeCode = null;
                if(xmlResourceParser.getEventType()== XmlPullParser.START_TAG){
                    if(xmlResourceParser.getName().equals("Area")){
                        nodeCode = xmlResourceParser.getAttributeValue(0);
                        if(areaCode.equals(nodeCode)){
                            return xmlResourceParser.getAttributeValue(1);
                        }
                    }
                }
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    /**
     * Posts the image at imagePath with cardNo to api/uploadUserCard. It expects a JSON reply with
     * ret, msg and data. ret -1 toasts msg plus "please upload again" and stops; otherwise data is
     * taken as the stored photo reference for saveId. This method does not show the loading view
     * itself; the picker path calls showLoading first, and dismiss is called on both success and
     * failure.
     */
    private void uploadIdCard(String cardNum) {
        // No image means no request and no message. This happens when the form was filled only
        // from the profile.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNum);
        RetrofitManager.getInstance().upLoadFileWithParms("api/uploadUserCard", new File(imagePath), params, new UploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                // This logs the object, not the body. The body is read once below with string(),
                // and an OkHttp ResponseBody can only be consumed once.
                logMessage(responseBody.toString());
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    logMessage(jsonObject.toString());
                    // A reply without an integer ret makes getInt throw JSONException, which the
                    // catch below turns into a "submitting data failed" toast.
                    if (jsonObject.getInt("ret")==-1){
                          showToast(jsonObject.getString("msg")+"，请重新上传");
                          return;
                    }
                    String idPhoto;
                    // A missing data key also throws. Empty data toasts "upload failed" but
                    // processing goes on with an empty idPhoto.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        idPhoto = jsonObject.getString("data");
                    } else {
                        showToast("上传失败");
                        idPhoto = "";
                    }
                    if (canSave) {
                        String name = tvName.getText().toString();
                        // "男" (male) maps to "1", and any other text, including an empty view,
                        // maps to "2".
                        String sex = tvSex.getText().toString().equals("男") ? "1" : "2";
                        String nation = tvNation.getText().toString();
                        String cardNo = tvIdNum.getText().toString();
                        String fullAddress = tvProvince.getText().toString();
                        // Age comes from the view as text, so it is whatever loadUserInfo or
                        // recognizeIdCard last displayed.
                        String age = tv_age.getText().toString();

                        //按地址中的行政区划关键字拆分出省、市、区县
                        if (fullAddress.contains("省")) {
                            if (fullAddress.contains("市")) {//省\市\\
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('市');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("县")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('县');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("区")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('区');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("镇")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('镇');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("乡")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('乡');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("村")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('村');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("旗")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('旗');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("盟")) {
                                int index1 = fullAddress.indexOf('省');
                                int index2 = fullAddress.indexOf('盟');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            }
                        }

                        // With no 省 but a 市, the text up to the first 市 becomes the province. The
                        // second keyword is then tried in the order 县, 区, 镇, 乡, 村, 旗; 盟 is not
                        // tried here.
                        if (!fullAddress.contains("省") && fullAddress.contains("市")) {
                            if (fullAddress.contains("县")) {//市\县\\
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('县');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("区")) {//市\区\\
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('区');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("镇")) {
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('镇');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("乡")) {
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('乡');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("村")) {
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('村');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            } else if (fullAddress.contains("旗")) {
                                int index1 = fullAddress.indexOf('市');
                                int index2 = fullAddress.indexOf('旗');
                                province = fullAddress.substring(0, index1 + 1);
                                city = fullAddress.substring(index1 + 1, index2 + 1);
                                district = fullAddress.substring(index2 + 1, fullAddress.length());
                                saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                            }
                        }

                        // With neither 省 nor 市, the first part ends at 区, else 县, else 盟. Each
                        // group then tries its own list of second keywords, and text matching none
                        // of them calls no saveId here.
                        if (!fullAddress.contains("省") && !fullAddress.contains("市")) {//不包含省和市
                            if (fullAddress.contains("区")) {
                                // Second keywords after 区 are tried in the order 县, 镇, 村, 乡, 旗.
                                if (fullAddress.contains("县")) {//区\县\\
                                    int index1 = fullAddress.indexOf('区');
                                    int index2 = fullAddress.indexOf('县');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("镇")) {//区\镇\\
                                    int index1 = fullAddress.indexOf('区');
                                    int index2 = fullAddress.indexOf('镇');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("村")) {
                                    int index1 = fullAddress.indexOf('区');
                                    int index2 = fullAddress.indexOf('村');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("乡")) {
                                    int index1 = fullAddress.indexOf('区');
                                    int index2 = fullAddress.indexOf('乡');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("旗")) {
                                    int index1 = fullAddress.indexOf('区');
                                    int index2 = fullAddress.indexOf('旗');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                }
                            } else if (fullAddress.contains("县")) {
                                // Second keywords after 县 are tried in the order 镇, 村, 乡, 旗.
                                if (fullAddress.contains("镇")) {
                                    int index1 = fullAddress.indexOf('县');
                                    int index2 = fullAddress.indexOf('镇');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("村")) {
                                    int index1 = fullAddress.indexOf('县');
                                    int index2 = fullAddress.indexOf('村');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("乡")) {
                                    int index1 = fullAddress.indexOf('县');
                                    int index2 = fullAddress.indexOf('乡');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("旗")) {
                                    int index1 = fullAddress.indexOf('县');
                                    int index2 = fullAddress.indexOf('旗');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                }
                            } else if (fullAddress.contains("盟")) {
                                // Second keywords after 盟 are tried in the order 县, 区, 镇, 村, 乡, 旗.
                                if (fullAddress.contains("县")) {//盟\县\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('县');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("区")) {//盟\区\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('区');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("镇")) {//盟\镇\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('镇');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("村")) {//盟\村\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('村');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("乡")) {//盟\乡\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('乡');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                } else if (fullAddress.contains("旗")) {//盟\旗\\
                                    int index1 = fullAddress.indexOf('盟');
                                    int index2 = fullAddress.indexOf('旗');
                                    province = fullAddress.substring(0, index1 + 1);
                                    city = fullAddress.substring(index1 + 1, index2 + 1);
                                    district = fullAddress.substring(index2 + 1, fullAddress.length());
                                    saveId(idPhoto, cardNo, name, sex, nation, province, city, district, age);
                                }
                            }

                        }
                        // province, city and district are fields, not locals, so they keep values
                        // from any earlier split. This fallback runs when one of them is empty,
                        // for example when no keyword matched. It looks the names up by ID-number
                        // prefix instead: for digits abcdef…, the province code is ab0000 and the
                        // city code is abcd00. The whole address is passed as the district
                        // argument.
                        if (city.equals("")||province.equals("")||district.equals("")) {
                            // cardNo must have at least 6 characters, or substring throws and the
                            // catch reports a failure.
                            String cityCode = cardNo.substring(0, 4) + "00";//取身份证号前4位拼接00
                            String provinceCode= cardNo.substring(0, 2) + "0000";//取身份证号前两位拼接0000
                            String areaCode = cardNo.substring(0, 6);//截取身份证号前六位

                            province = findProvinceName(provinceCode);//根据前两位查询对应的省份
                            city = findCityName(cityCode);//根据前四位查询对应的城市
                            // A code with no match in the XML gives an empty name, and saveId is
                            // still called with it.
                            saveId(idPhoto, cardNo, name, sex, nation, province, city, fullAddress, age);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON, substring or body-read error ends here with a log and a
                    // "submitting data failed" toast; the form stays open for another try.
                    logMessage(e.getMessage());
                    showToast("提交资料失败");
                }

            }

            @Override
            public void onUpLoadFail(Throwable e) {
                // Toasts "identity information fetch failed" and hides the loading view; imagePath
                // is kept, so submitting again resends the same file.
                showToast("身份信息获取失败");
                dismiss();
            }

            @Override
            public void onProgress(int progress) {
                // Only logs each progress value; nothing on screen shows it.
                logMessage("进度   " + progress);
            }
        });
    }

    /**
     * Set by initAccessToken once the SDK returns a token.
     */
    public String accessToken;
    /**
     * Must differ from PictureConfig.CHOOSE_REQUEST so that onActivityResult can tell the OCR
     * camera's result from the picker's.
     */
    private static final int REQUEST_CAMERA = 102;
    /**
     * Written on each image tap and read back when the camera returns; recognizeIdCard receives it
     * as the photo file.
     */
    private String outputFilePath = "";
    /**
     * city, province and district start empty and are overwritten by the address split or the XML
     * fallback in uploadIdCard.
     */
    String city = "";
    String province = "";
    String district = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, leave the form and
        // imagePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (data != null) {
                    // Only the two ID-card content types start recognition; an empty or other type
                    // is ignored. Because the camera is asked for the front side, the back branch
                    // runs only if the camera reports that type.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recognizeIdCard("front", outputFilePath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recognizeIdCard("back", outputFilePath);
                        }
                    }
                }
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used. This branch sets imagePath and uploads at
                // once with whatever ID number is on screen, without running OCR on the picked
                // image.
                imagePath = selectList.get(0).getPath();
                ImageLoader.loadNoUrlImg(imagePath, ivIdImg);
                // The loading view shown here is hidden by dismiss in uploadIdCard's callbacks. If
                // imagePath were empty, uploadIdCard would return before any callback could hide
                // it.
                showLoading("上传中..");
                uploadIdCard(tvIdNum.getText().toString());
            }
        }

    }

    /**
     * Local path of the card image to upload. It is set by recognizeIdCard for the OCR camera and
     * by the picker result, and uploadIdCard does nothing while it is empty.
     */
    public String imagePath;

    /**
     * Returns true if read access to external storage is already granted. Otherwise it asks for it
     * under request code 1000 and returns false, so a false result means the request is pending,
     * not refused.
     */
    private boolean checkReadPermission() {
        boolean isReadExternalStorage = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!isReadExternalStorage) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1000);
            return false;
        }
        return true;
    }

    /**
     * Does the same native camera initialisation as initView, so each call must also be matched by
     * the release in onDestroy.
     */
    private void initOcrLicense() {
        CameraNativeHelper.init(this,
                OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallbacks() {
                    @Override
                    public void onError(int errcode, Throwable e) {
                        switch (errcode) {
                            case 10:
                            case 11:
                            case 12:
                                break;
                            default:
                                String.valueOf(errcode);
                                break;
                        }
                    }
                });
    }

    /**
     * Maps a content Uri to a file path. It returns the Uri's own path when the resolver gives no
     * cursor, and otherwise the DATA column of the first row. The cursor needs at least one row
     * and that column for getString to succeed.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Created on first use and reused by each later showMessageDialog call.
     */
    private AlertDialog.Builder dialogBuilder;

    /**
     * Set to true once initAccessToken has stored a token.
     */
    private boolean tokenReady = false;

    /**
     * Asks the OCR SDK for an access token using the app's key pair. On success it stores the
     * token string and sets tokenReady; on failure it only prints the error, leaving accessToken
     * null and tokenReady false.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                                                          @Override
                                                          public void onResult(AccessToken accessToken) {
                                                              String token = accessToken.getAccessToken();
                                                              ScanIdImgActivity.this.accessToken = token;
                                                              tokenReady = true;
                                                          }

                                                          @Override
                                                          public void onError(OCRError error) {
                                                              error.printStackTrace();
                                                          }
                                                      }, getApplicationContext(),
                "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    /**
     * Runs on the UI thread, so it can be called from any thread, including SDK callbacks. Each
     * call sets the title and message on the shared builder and shows a new dialog whose single OK
     * button just closes it.
     */
    private void showMessageDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(ScanIdImgActivity.this);
                }
                dialogBuilder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * ------------------------------------身份证识别--------------------------------------------
     */
    private void recognizeIdCard(String idCardSide, final String filePath) {
        // imagePath is set before recognition starts, so the photo can be uploaded even if
        // recognition fails or leaves fields blank.
        imagePath=filePath;
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide); // 设置身份证正反面
        param.setDetectDirection(true); // 设置检测身份证朝向
        // Passes the value 20 to the SDK's image-quality setting along with the side and
        // orientation detection.
        param.setImageQuality(20); // 设置身份证图像质量
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result leaves the form as it was, though imagePath has already changed to
                // the new photo.
                if (result != null) {
                    tips.setVisibility(View.GONE);
                    tvName.setText(result.getName().toString());
                    // The gender text goes straight into the sex view, and uploadIdCard maps "男"
                    // (male) to "1" and anything else to "2".
                    tvSex.setText(result.getGender().toString());
                    tvIdNum.setText(result.getIdNumber().toString());
                    tvNation.setText(result.getEthnic().toString());
                    // The scanned address becomes the text that uploadIdCard later splits into
                    // province, city and district.
                    tvProvince.setText(result.getAddress().toString());
                    address = result.getAddress().toString();
                    // Shows the captured file itself, replacing any profile image that
                    // loadUserInfo loaded.
                    ivIdImg.setImageURI(Uri.fromFile(new File(filePath)));
                    //    计算身份证年龄
                    // A number too short to hold the birth date shows no age; the server refuses it.
                    if (result.getIdNumber().toString().length() < 14) {
                        return;
                    }
                    // 截取出生日期 (yyyyMMdd)
                    int birthDate = Integer.parseInt(result.getIdNumber().toString().substring(6, 14));
                    // 获取当前日期
                    Calendar cal = Calendar.getInstance();
                    // Same completed-years rule as the profile path, read through Calendar instead
                    // of SimpleDateFormat. Under 16 disables submit, but the age is still shown
                    // and stored in prefs.
                    int age = (cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
                            + cal.get(Calendar.DAY_OF_MONTH) - birthDate) / 10000;
                    // A scan aged 16 or more does not enable the button here; only the under-16
                    // case changes its state.
                    if (age < 16) {
                        submit.setEnabled(false);
                        showToast("未满16岁年龄不符");
                    }
                    tv_age.setText(String.valueOf(age));
                    UserInfoPrefs.getInstence(ScanIdImgActivity.this).setAge(age);
                }
            }

            @Override
            public void onError(OCRError error) {
                // Shows the SDK's error message in a dialog with an empty title; the fields keep
                // their previous values.
                showMessageDialog("", error.getMessage());
            }
        });
    }

    public String address;

    /**
     * Opens the library camera for a single image with compression on and cropping off. The result
     * comes back under PictureConfig.CHOOSE_REQUEST, and onActivityResult uploads it at once
     * without OCR.
     */
    private void openCameraPicker() {
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .withAspectRatio(375, 211)// 裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the gallery for images only. maxSelectNum is 9, but selectionMode is SINGLE, and
     * onActivityResult reads only the first item of the result list.
     */
    private void openGalleryPicker() {
        // 进入相册
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .withAspectRatio(375, 211)// 裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Argument order matters: province takes the province, city the city, and addr the district or,
     * in the fallback, the full address. Success closes the screen. On error the message is toasted
     * and the form stays open.
     */
    public void saveId(String idPhoto, String idNumber, String realName, String sex, String nationality, String province, String city, String addr, String age) {
        // bindToLifecycle ties the request to the screen, so a save still pending when the
        // activity is destroyed delivers no callback.
        WorkzcbApi.getInstance().saveIdCard(idPhoto, idNumber, realName, sex, nationality, province, city, addr, age).compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<String>() {
            @Override
            public void _onNext(String s) {
                // Posts a copy of what was saved to EventBus under the tag
                // "SAVE_PERSONAL_PROFILE_ID_IMG". Only subscribers registered for that tag and
                // type receive it. The district slot carries addr, which in the fallback is the
                // whole address.
                IdCardInfoEntity saved = new IdCardInfoEntity();
                saved.path = idPhoto;
                saved.idCordNo = idNumber;
                saved.name = realName;
                saved.sex = sex;
                saved.nation = nationality;
                saved.province = province;
                saved.city = city;
                saved.district = addr;
                EventBus.getDefault().post(saved, "SAVE_PERSONAL_PROFILE_ID_IMG");
                showToast("提交资料成功");
                // Closing the screen here means a successful save ends the flow. On error the form
                // stays open and can be submitted again.
                finish();

            }

            @Override
            public void _onError(String e) {
                // The error text from the observer is shown as is; nothing is reset, so imagePath
                // and the form fields can be reused.
                showToast(e);
            }
        });
    }

}
