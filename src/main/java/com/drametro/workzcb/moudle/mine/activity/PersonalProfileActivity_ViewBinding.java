/*
 * Wires a PersonalProfileActivity to its layout: the constructor looks up each view by id, stores
 * most of them in the activity's fields, and attaches click listeners that forward to the
 * activity's onViewClicked. A failed lookup or a wrong view type fails at bind time, before the
 * activity uses any field. The class remembers the target and every view that got a listener, so
 * unbind() can later null the activity's fields and detach those listeners. Each binding object
 * may be unbound once only.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null to mean "already cleared" and
   * throws on a second call.
   */
  private PersonalProfileActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Three of them (iv_finish,
   * rrlayout_choose_head_pic, tv_save) are never stored on the target, so this is the only
   * reference to them.
   */
  private View stvNameTitileView;
  private View stvAgeView;
  private View stvExperienceView;
  private View stvFormView;
  private View stvDataView;
  private View stvJianliView;
  private View stvContractNumView;
  private View ivIdImgView;
  private View ivFinishView;
  private View rrlayoutChooseHeadPicView;
  private View tvSaveView;

  @UiThread
  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalProfileActivity_ViewBinding(final PersonalProfileActivity target,
      View source) {
    this.target = target;

    // A scratch slot reused for each view that needs both a field and a listener; its value is
    // copied into the matching *View field before it is reassigned.
    View view;
    // The quoted description ends up in the exception message if R.id.ptr_layout is absent from
    // the layout or is not a PtrFrameLayout.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
    // The lookup is split from castView because the same View object is also kept in
    // stvNameTitileView and given a listener.
    view = Utils.findRequiredView(source, R.id.stv_name_titile, "field 'stvNameTitile' and method 'onViewClicked'");
    target.stvNameTitile = Utils.castView(view, R.id.stv_name_titile, "field 'stvNameTitile'", SuperTextView.class);
    stvNameTitileView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick. This handler calls
    // the no-argument onViewClicked(), while every other handler here passes the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvWorkType = Utils.findRequiredViewAsType(source, R.id.rv_work_type, "field 'rvWorkType'", RecyclerView.class);
    target.rvWorkExercise = Utils.findRequiredViewAsType(source, R.id.rv_work_exercise, "field 'rvWorkExercise'", RecyclerView.class);
    target.rvWorkYear = Utils.findRequiredViewAsType(source, R.id.rv_work_year, "field 'rvWorkYear'", RecyclerView.class);
    target.etPersonalDesc = Utils.findRequiredViewAsType(source, R.id.et_personal_desc, "field 'etPersonalDesc'", EditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.stv_age, "field 'stv_age' and method 'onViewClicked'");
    // The view is cast to LinearLayout. If the layout gives R.id.stv_age a different view type,
    // castView throws during construction.
    target.stv_age = Utils.castView(view, R.id.stv_age, "field 'stv_age'", LinearLayout.class);
    stvAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the target tell the sources apart by id, because one method handles all
        // of these clicks.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_experience, "field 'stv_experience' and method 'onViewClicked'");
    target.stv_experience = Utils.castView(view, R.id.stv_experience, "field 'stv_experience'", LinearLayout.class);
    stvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_form, "field 'stv_form' and method 'onViewClicked'");
    target.stv_form = Utils.castView(view, R.id.stv_form, "field 'stv_form'", LinearLayout.class);
    stvFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_data, "field 'stv_data' and method 'onViewClicked'");
    target.stv_data = Utils.castView(view, R.id.stv_data, "field 'stv_data'", LinearLayout.class);
    stvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no listener, so unbind() only nulls it.
    target.stv_datas = Utils.findRequiredViewAsType(source, R.id.stv_datas, "field 'stv_datas'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stv_jianli, "field 'stv_jianli' and method 'onViewClicked'");
    target.stv_jianli = Utils.castView(view, R.id.stv_jianli, "field 'stv_jianli'", LinearLayout.class);
    stvJianliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five image slots are bound without listeners. Clicks on them are not routed anywhere by
    // this class.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.ivChooseHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_choose_head_img, "field 'ivChooseHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_contract_num, "field 'stvContractNum' and method 'onViewClicked'");
    target.stvContractNum = Utils.castView(view, R.id.stv_contract_num, "field 'stvContractNum'", SuperTextView.class);
    stvContractNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etJjName = Utils.findRequiredViewAsType(source, R.id.et_jj_name, "field 'etJjName'", EditText.class);
    target.etJjPhone = Utils.findRequiredViewAsType(source, R.id.et_jj_phone, "field 'etJjPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_img, "field 'ivIdImg' and method 'onViewClicked'");
    target.ivIdImg = Utils.castView(view, R.id.iv_id_img, "field 'ivIdImg'", ImageView.class);
    ivIdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description mentions only the method because no field is bound for this view.
    // ivFinishView is therefore its sole reference here.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rrlayout_choose_head_pic, "method 'onViewClicked'");
    rrlayoutChooseHeadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields below can still
    // be reached.
    PersonalProfileActivity target = this.target;
    // A second unbind() fails here before touching any view, because the slots below are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field nulling does not detach listeners. The separate block below does that, using the
    // remembered views.
    target.ptrLayout = null;
    target.stvNameTitile = null;
    target.rvWorkType = null;
    target.rvWorkExercise = null;
    target.rvWorkYear = null;
    target.etPersonalDesc = null;
    target.rlTitle = null;
    target.stv_age = null;
    target.stv_experience = null;
    target.stv_form = null;
    target.stv_data = null;
    target.stv_datas = null;
    target.stv_jianli = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.etName = null;
    target.ivArrowRight = null;
    target.ivChooseHeadImg = null;
    target.stvContractNum = null;
    target.etJjName = null;
    target.etJjPhone = null;
    target.ivIdImg = null;

    // Each view drops its anonymous listener, because each listener captures the target activity.
    // These calls assume the constructor finished, since every *View slot must be non-null.
    stvNameTitileView.setOnClickListener(null);
    stvNameTitileView = null;
    stvAgeView.setOnClickListener(null);
    stvAgeView = null;
    stvExperienceView.setOnClickListener(null);
    stvExperienceView = null;
    stvFormView.setOnClickListener(null);
    stvFormView = null;
    stvDataView.setOnClickListener(null);
    stvDataView = null;
    stvJianliView.setOnClickListener(null);
    stvJianliView = null;
    stvContractNumView.setOnClickListener(null);
    stvContractNumView = null;
    ivIdImgView.setOnClickListener(null);
    ivIdImgView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    rrlayoutChooseHeadPicView.setOnClickListener(null);
    rrlayoutChooseHeadPicView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
