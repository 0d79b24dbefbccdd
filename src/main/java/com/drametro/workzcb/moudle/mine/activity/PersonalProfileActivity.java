/*
 * Lets a worker edit their profile and resume on one screen. loadUserInfo fetches the user record
 * into userInfo and fills the profile fields, then loadData fetches three option lists. Each list
 * marks the saved choices and feeds one grid adapter. The avatar flows from the picker through
 * onActivityResult and uploadImg into userInfo.avatar, and ID card data arrives through
 * fillUserInfo or an event. Tapping save runs savePersonalFile and then, on success, save() for
 * the resume, so the profile request always goes before the resume request. setView works the five
 * panels as an accordion with one open at a time.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.upload.RetrofitManager;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.moudle.bean.IdCardInfoEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.RegexUtils;
import com.drametro.workzcb.util.StatusBarUtil;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.view.RadiusTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalProfileActivity extends BaseActivty{


    /**
     * Working values that save() fills just before the resume request. workTypeId and workTimeId
     * start from the saved worker values, so a grid with nothing selected sends the earlier choice
     * again.
     */
    String workTypeId;
    String selectedExperienceIds;
    String workTimeId;
    String resumeDesc;
    /**
     * Set by fillUserInfo when the user record carries an ID number, or by the
     * SAVE_PERSONAL_PROFILE_ID_IMG event. While it is null, the ID image click starts a blank scan
     * and the phone row refuses to open.
     */
    IdCardInfoEntity idCardInfo;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_choose_head_img)
    ImageView ivChooseHeadImg;
    @BindView(R.id.stv_contract_num)
    SuperTextView stvContractNum;
    @BindView(R.id.iv_id_img)
    ImageView ivIdImg;
    @BindView(R.id.et_jj_name)
    EditText etJjName;
    @BindView(R.id.et_jj_phone)
    EditText etJjPhone;

    //简历
    @BindView(R.id.rv_work_type)
    RecyclerView rvWorkType;
    @BindView(R.id.rv_work_exercise)
    RecyclerView rvWorkExercise;
    @BindView(R.id.rv_work_year)
    RecyclerView rvWorkYear;
    @BindView(R.id.et_personal_desc)
    EditText etPersonalDesc;
    @BindView(R.id.stv_name_titile)
    SuperTextView stvNameTitile;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Assigned by the user info response and replaced by a SAVE_PERSONAL_PROFILE event.
     * savePersonalFile and uploadImg write the edited fields straight into this object before
     * sending it.
     */
    private UserInfoEntity userInfo;

    /**
     * All three adapters are created in initDatas and filled in loadData. Their isSelect flags are
     * the only record of what the user picked, and save() reads them back.
     */
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> workTypeAdapter;
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> workExpAdapter;
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> workYearAdapter;

    private int unusedCount;
    /**
     * Read from the "where" extra and defaulting to 1. A value of 1 sends the user to MainActivity
     * after a save or on leaving, and any other value only finishes this screen.
     */
    private int entryFrom = 1;
    private int pageType = 1;
    /**
     * onActivityResult uploads a picked image only while this is 1, and the avatar click sets it
     * to 1 before opening the sheet.
     */
    private int avatarPickFlag = 1;//1 选择头像


    /**
     * The order sets the indexes showAction switches on: index 0 takes a photo and index 1 picks
     * from the gallery.
     */
    private String[] pickOptions = {"拍照", "从手机上传",};

    /**
     * Passed to both pickers as the current selection, then replaced by the picker result.
     * uploadImg reads only its first item.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//选择的图片
    private int pickSource = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_personal_profile;
    }

    /**
     * The extras go under the keys "where", "entity" and "type". initView reads "where" and
     * "type", and an absent key falls back to 1.
     */
    public static void start(Context context, int where, UserInfoEntity entity, int type) {
        Intent intent = new Intent(context, PersonalProfileActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("entity", entity);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same launch as the overload above, but without the entity extra.
     */
    public static void start(Context context, int where, int type) {
        Intent intent = new Intent(context, PersonalProfileActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void loadUserInfo() {
        // userInfo stays null until this response or a SAVE_PERSONAL_PROFILE event arrives.
        // save(), savePersonalFile() and the option callbacks all dereference it, so a failed
        // request shows its message and closes the screen.
        WorkzcbApi.getInstance().userInfo()
                .compose(this.<UserInfoEntity>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(UserInfoEntity entity) {
                        userInfo = entity;
                        // The resume text is set here and not in fillUserInfo, which fills only
                        // the profile half of the screen.
                        etPersonalDesc.setText(userInfo.worker.resume);
                        fillUserInfo();
                        // The option lists are matched against userInfo, so they load only now.
                        loadData();

                    }

                    @Override
                    public void _onError(String error) {
                        showToast(error);
                        finish();
                    }
                });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // loadData follows the user info response instead of the first resume.
        needLoadData = false;
        loadUserInfo();
        StatusBarUtil.setTranslucent(mActivity, 100);
        entryFrom = getIntent().getIntExtra("where", 1);
        pageType = getIntent().getIntExtra("type", 1);

            // All three option grids use four columns, so for example nine options wrap into rows
            // of 4, 4 and 1.
            rvWorkType.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvWorkExercise.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvWorkYear.setLayoutManager(new GridLayoutManager(mActivity, 4));

    }

    /**
     * Copies the loaded record into the profile views. The ID card entity is built only when
     * worker.idCardNo is non-empty, so an unverified user keeps idCardInfo null and the ID card
     * and phone-change actions treat them as unverified.
     */
    private void fillUserInfo() {
        etName.setText(userInfo.nick);//姓名
        ImageLoader.loadRoundImg(userInfo.avatar, ivChooseHeadImg);
        stvContractNum.setRightString(userInfo.mobile);//手机号
        etJjName.setText(userInfo.worker.emergencyPerson);//紧急联系人
        etJjPhone.setText(userInfo.worker.emergencyContact);//紧急联系人电话

        //身份照片
        if (!TextUtils.isEmpty(userInfo.worker.idCardNo)) {
            //实名认证信息
            idCardInfo = new IdCardInfoEntity();
            idCardInfo.name = userInfo.worker.name;
            idCardInfo.sex = userInfo.worker.sex;
            idCardInfo.nation = userInfo.worker.nation;
            idCardInfo.province = userInfo.worker.province;
            idCardInfo.city = userInfo.worker.city;
            idCardInfo.district = userInfo.worker.district;
            idCardInfo.path = userInfo.worker.idCard;
            idCardInfo.idCordNo = userInfo.worker.idCardNo;
            ImageLoader.loadNormalImg(idCardInfo.path, ivIdImg);
        }


    }

    //保存简历
    public void save() {
        // Gathers the resume from the three grids and submits it. It runs only as the success step
        // of savePersonalFile or saveId, so the profile has already been saved by the time it
        // starts.
        workTypeId = userInfo.worker.worktype;
        // Experience starts empty and has no fallback to the saved value, so at least one
        // experience cell must be selected or the save stops with a toast.
        selectedExperienceIds = "";
        workTimeId = userInfo.worker.worktime;
        resumeDesc = etPersonalDesc.getText().toString();


        //工种
        for (int i = 0; i < workTypeAdapter.getData().size(); i++) {
            // For the single-choice grids the loop keeps the last selected item. The click
            // handlers allow only one selection, so in practice this is the only one.
            if (workTypeAdapter.getData().get(i).isSelect) {
                workTypeId = "" + workTypeAdapter.getData().get(i).id;
            }
        }

        //工作经验
        for (int i = 0; i < workExpAdapter.getData().size(); i++) {
            if (workExpAdapter.getData().get(i).isSelect) {
                // Builds a comma list with a trailing comma. For example, selected ids 3 and 7
                // give "3,7,", which the request below trims to "3,7".
                selectedExperienceIds = selectedExperienceIds + workExpAdapter.getData().get(i).id + ",";
            }
        }

        //工作年限
        for (int i = 0; i < workYearAdapter.getData().size(); i++) {
            if (workYearAdapter.getData().get(i).isSelect) {
                workTimeId = "" + workYearAdapter.getData().get(i).id;
            }
        }

        // The checks run in grid order: type, then experience, then years. Only the first missing
        // one is reported.
        if (workTypeId.isEmpty()) {
            showToast("请选择工作类型");
            return;
        } else if (selectedExperienceIds.isEmpty()) {
            showToast("请选择工作经验");
            return;
        } else if (TextUtils.isEmpty(workTimeId)) {
            showToast("请选择工作年限");
            return;
        }
        showLoading("保存中...");
        // The substring drops the trailing comma. The empty-experience check above guarantees the
        // string is at least two characters long here.
        WorkzcbApi.getInstance()
                .saveResume(workTypeId, selectedExperienceIds.substring(0, selectedExperienceIds.length() - 1), workTimeId, resumeDesc)
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String entity) {
                        showToast("保存成功");
                        // After a successful resume save the screen leaves by the same route
                        // onBackPressed uses, chosen by entryFrom.
                        if (entryFrom == 1) {
                            MainActivity.start(mActivity, 4);
                        } else {
                            finish();
                        }
                        // This notifies subscribers on the REFREH_USER_INFO_DATA tag so they
                        // reload the user record. savePersonalFile posts the same tag before it
                        // calls this method.
                        EventBus.getDefault().post("1", "REFREH_USER_INFO_DATA");
                    }

                    @Override
                    public void _onError(String error) {
                        logMessage(error);
                        showToast("保存失败，请稍后再试");
                        dismiss();
                    }
                });
    }

    @Override
    public void initDatas() {
        // Single-choice grid. Tapping the selected cell does nothing, so a choice can be changed
        // but never cleared. Tapping another cell clears every flag, then sets the tapped one.
        workTypeAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_text) {
            @Override
            protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, SelectOptionsEntity option) {
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).getDelegate().setRadius(3);
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).setSelected(option.isSelect);
                helper.setText(R.id.tv_item_choose_text, option.text);

                helper.getView(R.id.tv_item_choose_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (option.isSelect) {
                            return;
                        }
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).isSelect = false;
                        }
                        option.isSelect = true;
                        // A full rebind is needed because the flags of other rows changed too, and
                        // each row's selected look is applied only in bindItem.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvWorkType.setAdapter(workTypeAdapter);


        // Multi-choice grid. Each tap flips only the tapped option, so any number of experiences
        // can be selected, including none.
        workExpAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_text) {
            @Override
            protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, SelectOptionsEntity option) {
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).getDelegate().setRadius(3);
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).setSelected(option.isSelect);
                helper.setText(R.id.tv_item_choose_text, option.text);

                helper.getView(R.id.tv_item_choose_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (option.isSelect) {
                            option.isSelect = false;
                        } else {
                            option.isSelect = true;
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvWorkExercise.setAdapter(workExpAdapter);

        // Single-choice grid with the same rules as the work type grid.
        workYearAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_text) {
            @Override
            protected void convert(BaseViewHolder helper, SelectOptionsEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, SelectOptionsEntity option) {
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).getDelegate().setRadius(3);
                ((RadiusTextView) helper.getView(R.id.tv_item_choose_text)).setSelected(option.isSelect);
                helper.setText(R.id.tv_item_choose_text, option.text);

                helper.getView(R.id.tv_item_choose_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (option.isSelect) {
                            return;
                        }
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).isSelect = false;
                        }
                        option.isSelect = true;

                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvWorkYear.setAdapter(workYearAdapter);

    }

    @Override
    public void loadData() {

        // Requests the three option lists, codes "2", "3" and "4", one for each grid, in parallel.
        // Each response pre-selects the user's saved values and replaces its adapter's data.
        // Errors are ignored, so a failed list stays empty until its panel header triggers another
        // load.
        WorkzcbApi.getInstance().selectOptions("2")
                .compose(this.<List<SelectOptionsEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onNext(List<SelectOptionsEntity> list) {
                        // The type id is compared as text, because the worker stores it as a
                        // String and the option id is turned into one with String.valueOf.
                        if (userInfo.worker != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (String.valueOf(list.get(i).id).equals(userInfo.worker.worktype)) {
                                    list.get(i).isSelect = true;
                                }
                            }
                        }
                        workTypeAdapter.setNewData(list);
                    }

                    @Override
                    public void _onError(String error) {

                    }
                });

        WorkzcbApi.getInstance().selectOptions("3")
                .compose(this.<List<SelectOptionsEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onNext(List<SelectOptionsEntity> list) {
                        if (userInfo.worker != null) {
                            // The saved experience is a comma list such as "3,7". Each part is
                            // matched against every option id, so all previously chosen
                            // experiences show as selected.
                            String[] savedIds = userInfo.worker.workexp.split("\\,");
                            for (int i = 0; i < savedIds.length; i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (savedIds[i].equals(String.valueOf(list.get(j).id))) {
                                        list.get(j).isSelect = true;
                                    }
                                }
                            }
                        }

                        workExpAdapter.setNewData(list);
                    }

                    @Override
                    public void _onError(String error) {

                    }
                });

        WorkzcbApi.getInstance().selectOptions("4")
                .compose(this.<List<SelectOptionsEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onNext(List<SelectOptionsEntity> list) {
                        if (userInfo.worker != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (String.valueOf(list.get(i).id).equals(userInfo.worker.worktime)) {
                                    list.get(i).isSelect = true;
                                }
                            }
                        }
                        // setNewData swaps in the freshly marked list, which drops any selection
                        // the user made in the old list before this reload.
                        workYearAdapter.setNewData(list);
                    }

                    @Override
                    public void _onError(String error) {

                    }
                });
    }

    @OnClick(R.id.tv_show)
    public void onViewClicked() {
        // Opens the detail screen with the current userInfo, which is still null if the user info
        // request has not answered yet.
        PersonalProfileDetailActivity.start(mActivity, userInfo);
    }

    /**
     * Takes the profile posted on this tag, including the post savePersonalFile makes after a
     * save. It replaces userInfo and updates the avatar and nickname in the title row.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SAVE_PERSONAL_PROFILE")
    public void getProfile(UserInfoEntity userInfo) {//个人简历
        this.userInfo = userInfo;
        ImageLoader.loadRoundImg(userInfo.avatar, (ImageView) stvNameTitile.getView(6));
        stvNameTitile.setLeftTopString(this.userInfo.nick);
    }

    /**
     * Receives the result of the ID scan screen. The new idCardInfo is what the phone-change check
     * and the next ID image click look at.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SAVE_PERSONAL_PROFILE_ID_IMG")
    public void scanIDImgResult(IdCardInfoEntity idCardInfo) {//身份证
        this.idCardInfo = idCardInfo;
        ImageLoader.loadNormalImg(idCardInfo.path, ivIdImg);
    }

    @Override
    public void onBackPressed() {
        // A complete resume (resumeComplete == 1), or user info that has not arrived yet, leaves at
        // once. Otherwise a dialog asks first, and only BUTTON_NEGATIVE leaves; any other button
        // keeps the user editing.
        if (userInfo == null || userInfo.worker.resumeComplete == 1) {
            // entryFrom 1, the default, opens MainActivity instead of closing this screen.
            if (entryFrom == 1) {
                MainActivity.start(mActivity, 4);
            } else {
                finish();
            }
        } else {
            AlertHelper.show(mActivity, "简历信息填写完整后才能联系企业，\n是否需要继续填写？", "离开", "继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        if (entryFrom == 1) {
                            MainActivity.start(mActivity, 4);
                        } else {
                            finish();
                        }
                    }

                }
            }).setNegativeButtonTextColor(Color.parseColor("#0091ff"))
                    .setPositiveButtonTextColor(Color.parseColor("#0091ff"));
        }

    }

    public void setdatas() {
    }

    /**
     * Clickable panel headers. Each one maps to a setView position: data 1, form 2, experience 3,
     * age 4 and jianli 5.
     */
    @BindView(R.id.stv_data)
    LinearLayout stv_data;
    @BindView(R.id.stv_datas)
    LinearLayout stv_datas;
    @BindView(R.id.stv_form)
    LinearLayout stv_form;
    @BindView(R.id.stv_experience)
    LinearLayout stv_experience;
    @BindView(R.id.stv_age)
    LinearLayout stv_age;
    @BindView(R.id.stv_jianli)
    LinearLayout stv_jianli;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    /**
     * Arrow icons for positions 1 to 5 in order. setView swaps each icon when its panel opens or
     * closes.
     */
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.img_5)
    ImageView img5;

    /**
     * Accordion toggle. Position 1 pairs with stv_datas, 2 with the type grid, 3 with the
     * experience grid, 4 with the years grid and 5 with the description box. The chosen position
     * hides the other four panels and flips its own, showing icon_down when it opens and icon_up
     * when it closes. Positions outside 1 to 5 change nothing.
     */
    public void setView(int position) {
        switch (position) {
            case 1:
                rvWorkType.setVisibility(View.GONE);
                rvWorkExercise.setVisibility(View.GONE);
                rvWorkYear.setVisibility(View.GONE);
                etPersonalDesc.setVisibility(View.GONE);
                // Visibility is checked before anything changes, so a second tap on the same
                // header closes its panel.
                if (stv_datas.getVisibility() == View.GONE) {
                    img1.setImageResource(R.mipmap.icon_down);
                    stv_datas.setVisibility(View.VISIBLE);
                } else {
                    img1.setImageResource(R.mipmap.icon_up);
                    stv_datas.setVisibility(View.GONE);
                }
                break;

            case 2:
                stv_datas.setVisibility(View.GONE);
                rvWorkExercise.setVisibility(View.GONE);
                rvWorkYear.setVisibility(View.GONE);
                etPersonalDesc.setVisibility(View.GONE);
                if (rvWorkType.getVisibility() == View.GONE) {
                    img2.setImageResource(R.mipmap.icon_down);
                    rvWorkType.setVisibility(View.VISIBLE);
                } else {
                    img2.setImageResource(R.mipmap.icon_up);
                    rvWorkType.setVisibility(View.GONE);
                }
                break;
            case 3:
                stv_datas.setVisibility(View.GONE);
                rvWorkType.setVisibility(View.GONE);
                rvWorkYear.setVisibility(View.GONE);
                etPersonalDesc.setVisibility(View.GONE);
                if (rvWorkExercise.getVisibility() == View.GONE) {
                    img3.setImageResource(R.mipmap.icon_down);
                    rvWorkExercise.setVisibility(View.VISIBLE);
                } else {
                    img3.setImageResource(R.mipmap.icon_up);
                    rvWorkExercise.setVisibility(View.GONE);
                }
                break;
            case 4:
                stv_datas.setVisibility(View.GONE);
                rvWorkType.setVisibility(View.GONE);
                rvWorkExercise.setVisibility(View.GONE);
                etPersonalDesc.setVisibility(View.GONE);
                if (rvWorkYear.getVisibility() == View.GONE) {
                    img4.setImageResource(R.mipmap.icon_down);
                    rvWorkYear.setVisibility(View.VISIBLE);
                } else {
                    img4.setImageResource(R.mipmap.icon_up);
                    rvWorkYear.setVisibility(View.GONE);
                }
                break;
            case 5:
                stv_datas.setVisibility(View.GONE);
                rvWorkType.setVisibility(View.GONE);
                rvWorkExercise.setVisibility(View.GONE);
                rvWorkYear.setVisibility(View.GONE);
                if (etPersonalDesc.getVisibility() == View.GONE) {
                    img5.setImageResource(R.mipmap.icon_down);
                    etPersonalDesc.setVisibility(View.VISIBLE);
                } else {
                    img5.setImageResource(R.mipmap.icon_up);
                    etPersonalDesc.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.iv_finish, R.id.iv_id_img, R.id.rrlayout_choose_head_pic,
            R.id.stv_data, R.id.stv_form, R.id.stv_experience, R.id.stv_age, R.id.stv_jianli, R.id.tv_save, R.id.stv_contract_num})
    public void onViewClicked(View view) {
        // Dispatches every bound click. The three grid headers reload when their adapter is empty,
        // and the save button starts the two-step profile-then-resume save.
        switch (view.getId()) {
            case R.id.iv_finish:
                onBackPressed();
                break;
            case R.id.iv_id_img:
                // An existing ID card is passed along so the scan screen can show it. Otherwise
                // the scan starts blank.
                if (idCardInfo == null) {
                    ScanIdImgActivity.start(mActivity);
                } else {
                    ScanIdImgActivity.start(mActivity, idCardInfo);
                }
                break;
            case R.id.rrlayout_choose_head_pic:
                avatarPickFlag = 1;
                showAction();
                break;
            case R.id.stv_data:
                setView(1);
                break;
            case R.id.stv_form:
                // loadData requests all three lists, not only this one, so an empty type list also
                // refreshes the experience and years grids and replaces their current selections.
                if (workTypeAdapter.getData().size() == 0) {
                    loadData();
                }
                setView(2);
                break;
            case R.id.stv_experience:
                if (workExpAdapter.getData().size() == 0) {
                    loadData();
                }
                setView(3);
                break;
            case R.id.stv_age:
                if (workYearAdapter.getData().size() == 0) {
                    loadData();
                }
                setView(4);
                break;
            case R.id.stv_jianli:
                setView(5);
                break;

            case R.id.tv_save:
                savePersonalFile();
                break;
            case R.id.stv_contract_num:
                // Changing the phone number needs a verified identity: idCardInfo must exist and
                // carry a non-empty ID number. Both failures show the same toast.
                if (idCardInfo == null) {
                    showToast("请先完成身份认证");
                } else {
                    if (idCardInfo != null && TextUtils.isEmpty(idCardInfo.idCordNo)) {
                        showToast("请先完成身份认证");
                    } else {
                        ChangePhoneActivity.start(mActivity);
                    }

                }
                break;

        }
    }


    public void showAction() {
        // Shows the two pickOptions entries and opens the camera or the gallery. Both paths return
        // through onActivityResult with CHOOSE_REQUEST.
        ActionSheet.show(mActivity, pickOptions, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    // pickSource records which source was chosen, 0 for the camera and 1 for the
                    // gallery.
                    case 0:
                        //拍照
                        pickSource = 0;
                        openCamera();
                        break;
                    case 1:
                        //从手机上传
                        pickSource = 1;
                        openGallery();
                        break;
                }
            }
        });
    }

    /**
     * Takes a single photo with compression on. uploadImg reads the compressed path of the first
     * result, which is why both pickers enable compress.
     */
    private void openCamera() {
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)

                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .withAspectRatio(375, 211)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .cropCompressQuality(90)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openGallery() {//选择一个
        // Gallery picker in single selection mode, with the same compression and display settings
        // as the camera, so the result has the same shape for uploadImg.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)


                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .withAspectRatio(375, 211)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .cropCompressQuality(90)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://选择头像
                // Only a successful CHOOSE_REQUEST while avatarPickFlag is 1 counts. A cancel
                // keeps the previous selectedMedia and avatar.
                if (resultCode == RESULT_OK && avatarPickFlag == 1) {
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    uploadImg();
                }
                break;
        }
    }

    public void uploadImg() {
        showLoading("上传中...");
        // Sends the compressed file of the first picked image to "api/upload" and shows a loading
        // dialog. Both the success and failure callbacks dismiss that dialog.
        RetrofitManager.getInstance().upLoadFile("api/upload", new File(selectedMedia.get(0).getCompressPath()), new UploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody response) {
                try {
                    // The uploaded avatar URL is read from the "data" field and kept only in
                    // userInfo.avatar. It reaches the server later, through savePersonalFile. A
                    // parse failure leaves the old avatar in place and is reported, and the
                    // loading dialog is still dismissed.
                    JSONObject jsonObject = new JSONObject(response.string());
                    userInfo.avatar = jsonObject.getString("data");
                    ImageLoader.loadRoundImg(userInfo.avatar, ivChooseHeadImg);
                } catch (Exception e) {
                    showToast("图片上传失败，请稍后再试");
                }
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

    //保存个人信息
    public void savePersonalFile() {
        // The edited values go into userInfo before validation, so a rejected form still leaves
        // them in the shared object that getProfile and the detail screen read.
        userInfo.nick = etName.getText().toString().trim();
        userInfo.worker.emergencyPerson = etJjName.getText().toString().trim();
        userInfo.worker.emergencyContact = etJjPhone.getText().toString().trim();
        // The checks run in order: contact name present, contact phone present, contact phone a
        // valid mobile number, and contact phone different from the account's own number. The
        // first failure shows its toast and stops the save.
        if (TextUtils.isEmpty(userInfo.worker.emergencyPerson)) {
            showToast("请输入紧急联系人姓名");
            return;
        } else if (TextUtils.isEmpty(userInfo.worker.emergencyContact)) {
            showToast("请输入紧急联系人电话");
            return;
        } else if (!RegexUtils.isMobileExact(userInfo.worker.emergencyContact)) {
            showToast("请输入正确的紧急联系人电话");
            return;
        } else if (etJjPhone.getText().toString().trim().equals(userInfo.mobile)) {
            showToast("紧急联系人电话与联系电话不能一致");
            return;
        }
        // Sends the nickname, the avatar URL from the last upload, an empty third argument and the
        // emergency contact.
        WorkzcbApi.getInstance()
                .savePersonalFile(userInfo.nick,
                        userInfo.avatar,
                        "",
                        userInfo.worker.emergencyPerson,
                        userInfo.worker.emergencyContact)
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void _onNext(String entity) {

                        EventBus.getDefault().post("1", "REFREH_USER_INFO_DATA");
                        EventBus.getDefault().post(userInfo, "SAVE_PERSONAL_PROFILE");
                        // The resume save runs only after the profile request succeeds. A profile
                        // failure stops the chain, so the resume is not sent.
                        save();
                    }

                    @Override
                    public void _onError(String error) {
                        logMessage(error);
                        showToast("保存失败，请稍后再试");
                        dismiss();
                    }
                });

    }


    public void saveId() {
        // Submits every idCardInfo field, with an empty last argument, and then saves the resume
        // on success. idCardInfo must be non-null before this is called.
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
                .compose(PersonalProfileActivity.this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String entity) {
                        save();
                    }

                    @Override
                    public void _onError(String error) {
                        showToast(error);
                    }
                });
    }
}
