/*
 * Binds the post-detail header holder to its views and later releases them. The constructor looks
 * up each view id under the given root and stores the view in the holder field of the same name.
 * unbind drops the holder reference and then nulls those same fields. A binding can be unbound
 * only once.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class PostDetailsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private PostDetailsActivity.HeaderViewHolder target;

  /**
   * Each findRequiredViewAsType call searches source for the id and casts the view to the given
   * class. It throws if the view is absent or of another type, and the quoted text names the field
   * in that error. So the inflated header layout must contain all fifteen ids.
   */
  @UiThread
  public PostDetailsActivity$HeaderViewHolder_ViewBinding(PostDetailsActivity.HeaderViewHolder target, View source) {
    this.target = target;

    target.ivContentHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_content_head_img, "field 'ivContentHeadImg'", ImageView.class);
    target.radAttention = Utils.findRequiredViewAsType(source, R.id.rad_attention, "field 'radAttention'", TextView.class);
    target.tvItemCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_item_community_name, "field 'tvItemCommunityName'", TextView.class);
    target.tvItemCommunityAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_community_address, "field 'tvItemCommunityAddress'", TextView.class);
    target.tvItemCommunityTime = Utils.findRequiredViewAsType(source, R.id.tv_item_community_time, "field 'tvItemCommunityTime'", TextView.class);
    target.rlayoutCommunityTitle = Utils.findRequiredViewAsType(source, R.id.rlayout_community_title, "field 'rlayoutCommunityTitle'", RelativeLayout.class);
    // The player widget is looked up as the app's own JZVideoPlayerStandard type, so the layout
    // must use that class for this id.
    target.jzVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jz_video_player, "field 'jzVideoPlayer'", JZVideoPlayerStandard.class);
    target.rvPicContent = Utils.findRequiredViewAsType(source, R.id.rv_pic_content, "field 'rvPicContent'", RecyclerView.class);
    target.tvItemCommunityComtent = Utils.findRequiredViewAsType(source, R.id.tv_item_community_comtent, "field 'tvItemCommunityComtent'", TextView.class);
    target.tvItemCommunityPrise = Utils.findRequiredViewAsType(source, R.id.tv_item_community_prise, "field 'tvItemCommunityPrise'", TextView.class);
    target.tvItemCommunityCollect = Utils.findRequiredViewAsType(source, R.id.tv_item_community_collect, "field 'tvItemCommunityCollect'", TextView.class);
    target.tvItemCommunityComment = Utils.findRequiredViewAsType(source, R.id.tv_item_community_comment, "field 'tvItemCommunityComment'", TextView.class);
    target.tvItemCommunityShare = Utils.findRequiredViewAsType(source, R.id.tv_item_community_share, "field 'tvItemCommunityShare'", TextView.class);
    // rad_delete is bound as RadiusTextView, not a plain TextView, so a layout change to another
    // type fails here at bind time.
    target.radDelete = Utils.findRequiredViewAsType(source, R.id.rad_delete, "field 'radDelete'", RadiusTextView.class);
    target.tvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_num, "field 'tvAllCommentNum'", TextView.class);
  }

  /**
   * The holder reference is cleared before the fields. A second call therefore throws
   * IllegalStateException at once instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostDetailsActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so any use of the holder after unbind meets
    // null views.
    target.ivContentHeadImg = null;
    target.radAttention = null;
    target.tvItemCommunityName = null;
    target.tvItemCommunityAddress = null;
    target.tvItemCommunityTime = null;
    target.rlayoutCommunityTitle = null;
    target.jzVideoPlayer = null;
    target.rvPicContent = null;
    target.tvItemCommunityComtent = null;
    target.tvItemCommunityPrise = null;
    target.tvItemCommunityCollect = null;
    target.tvItemCommunityComment = null;
    target.tvItemCommunityShare = null;
    target.radDelete = null;
    target.tvAllCommentNum = null;
  }
}
