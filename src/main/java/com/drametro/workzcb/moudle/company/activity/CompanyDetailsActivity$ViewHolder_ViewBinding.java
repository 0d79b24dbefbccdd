/*
 * Connects the views in the company details header to the fields of
 * CompanyDetailsActivity.ViewHolder, and later clears them. The constructor finds each view by id
 * inside the given source view and stores it on the holder. unbind drops those references, and it
 * may run only once per binding.
 */
package com.drametro.workzcb.moudle.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.drametro.workzcb.R;

public class CompanyDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CompanyDetailsActivity.ViewHolder viewHolder;

  @UiThread
  public CompanyDetailsActivity$ViewHolder_ViewBinding(CompanyDetailsActivity.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing
    // from the source layout or the view has another type. A layout edit that removes one of these
    // ids therefore breaks construction.
    viewHolder.ivHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
    viewHolder.tvRecName = Utils.findRequiredViewAsType(source, R.id.tv_rec_name, "field 'tvRecName'", TextView.class);
    viewHolder.tvRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_title, "field 'tvRecTitle'", TextView.class);
    viewHolder.tvRecAddress = Utils.findRequiredViewAsType(source, R.id.tv_rec_address, "field 'tvRecAddress'", TextView.class);
    viewHolder.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    viewHolder.tvAddressDis = Utils.findRequiredViewAsType(source, R.id.tv_address_dis, "field 'tvAddressDis'", TextView.class);
    viewHolder.tvRecContent = Utils.findRequiredViewAsType(source, R.id.tv_rec_content, "field 'tvRecContent'", TextView.class);
    viewHolder.tvRecOpne = Utils.findRequiredViewAsType(source, R.id.tv_rec_opne, "field 'tvRecOpne'", TextView.class);
    viewHolder.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // These two are stored as plain View, so only their presence is checked, not their type.
    viewHolder.view_spilt = Utils.findRequiredView(source, R.id.view_spilt, "field 'view_spilt'");
    viewHolder.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    viewHolder.llayout_is_laybor = Utils.findRequiredViewAsType(source, R.id.llayout_is_laybor, "field 'llayout_is_laybor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailsActivity.ViewHolder viewHolder = this.viewHolder;
    // A null holder means unbind already ran, so repeating it throws.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind call fails the check above.
    this.viewHolder = null;

    viewHolder.ivHeaderImg = null;
    viewHolder.tvRecName = null;
    viewHolder.tvRecTitle = null;
    viewHolder.tvRecAddress = null;
    viewHolder.tvCompanyType = null;
    viewHolder.tvAddressDis = null;
    viewHolder.tvRecContent = null;
    viewHolder.tvRecOpne = null;
    viewHolder.banner = null;
    viewHolder.view_spilt = null;
    viewHolder.view_line = null;
    viewHolder.llayout_is_laybor = null;
  }
}
