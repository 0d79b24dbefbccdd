/*
 * Shows a full-screen bottom sheet with four share targets and sends stored content to the chosen
 * one through the Umeng ShareAction API. Callers store content with setShareUrl or
 * setShareContent, then call display(). A tap goes through onClick to shareByType, which picks
 * image sharing, a server call followed by a post link, or a user link, and ends in shareImage or
 * shareToPlatform. Those two dismiss the sheet and start the share, and shareListener receives the
 * outcome. The content fields are read only at tap time, so they must be set before the user taps.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

public class SharePop implements View.OnClickListener {

    public CustomPopupWindow popupWindow;
    private View parentView;
    private Activity activity;
    public float screenWidth, screenHeight;

    ViewHolder viewHolder;
    private String shareUrl = "";//分享地址
    private String shareTitle = "";//分享标题
    private String shareDescription = "";//描述
    private String shareImageUrl = "";//分享图url
    private int shareId;//分享 ID
    /**
     * Stays 0 when only setShareUrl was called. In that case shareByType shares only when shareUrl
     * is "img", because 0 matches neither branch.
     */
    private int shareType;//1 分享帖子   2 按用户 ID 分享

    public SharePop(View parentView, Context context) {
        this.parentView = parentView;
        // The cast requires an Activity context, which the share actions and UserInfoPrefs also
        // use.
        this.activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        // The holder must be bound before bindClickListeners, which dereferences its fields.
        viewHolder = new ViewHolder(contentView);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.ActionSheetAnimation);
        bindClickListeners(contentView);
    }

    private void bindClickListeners(View contentView) {
        viewHolder.tvDissmiss.getPaint().setFakeBoldText(true);
        // Every listener is this object, so onClick dispatches on the view id.
        viewHolder.viewDissmiss.setOnClickListener(this);
        viewHolder.tvDissmiss.setOnClickListener(this);
        viewHolder.tvShareWechat.setOnClickListener(this);
        viewHolder.tvShareWechatCicle.setOnClickListener(this);
        viewHolder.tvShareQq.setOnClickListener(this);
        viewHolder.tvShareQqCicle.setOnClickListener(this);
    }


    public void display() {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void hidden() {
        popupWindow.dismiss();
    }


    /**
     * 只设置分享链接
     *
     * @param shareUrl
     */
    public void setShareUrl(String shareUrl) {
        // Only the URL changes; title, description, image, type and id keep their previous values.
        this.shareUrl = shareUrl;
    }


    /**
     * 分享网页链接
     *
     * @param shareUrl
     * @param shareTitle
     * @param shareDescription
     * @param shareImageUrl
     * @param shareType
     * @param shareId
     */
    public void setShareContent(String shareUrl, String shareTitle, String shareDescription, String shareImageUrl, int shareType, int shareId) {
        // All six values are stored and read later by onClick when a target is tapped; nothing is
        // shared at this point.
        this.shareId = shareId;
        this.shareType = shareType;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wechat://微信
                // Each target sets shareChannel to a number from 1 to 4 and passes the stored
                // content with its own SHARE_MEDIA value.
                shareChannel = 1;
                shareByType(shareUrl, shareTitle, shareDescription, shareImageUrl, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_wechat_cicle://朋友圏
                shareChannel = 2;
                shareByType(shareUrl, shareTitle, shareDescription, shareImageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_qq://QQ
                shareChannel = 3;
                shareByType(shareUrl, shareTitle, shareDescription, shareImageUrl, SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qq_cicle://QQ 空间
                shareChannel = 4;
                shareByType(shareUrl, shareTitle, shareDescription, shareImageUrl, SHARE_MEDIA.QZONE);
                break;
            // The backdrop view and the cancel text both just dismiss the sheet.
            case R.id.view_dissmiss:
            case R.id.tv_dissmiss:
                hidden();
                break;

        }
    }

    private int shareChannel;

    //分享类型
    private void shareByType(String shareUrl, String shareTitle, String shareDescription, String shareImageUrl, SHARE_MEDIA platform) {
        //分享图片
        if ("img".equals(shareUrl)) {
            // A shareUrl equal to "img" marks image-only sharing, so only the stored image goes
            // out and shareType and shareId are ignored.
            shareImage(shareImageUrl, platform);
            return;
        }
        //分享的帖子
        if (shareType == 1) {
            // For posts, the server share call runs first and the link is shared only from
            // _onNext. If the call fails, nothing is shared and the sheet stays open.
            WorkzcbApi.getInstance().share(String.valueOf(shareId)).safeSubscribe(new ProgressObserver<String>() {
                @Override
                public void _onNext(String s) {
                    // The link is built from the id, not from shareUrl; for example, shareId 42
                    // gives fallbackBaseUrl + "api/post/share/42".
                    shareToPlatform(ApiClient.fallbackBaseUrl + "api/post/share/" + String.valueOf(shareId), shareTitle, shareDescription, shareImageUrl, platform);
                }

                @Override
                public void _onError(String msg) {

                }
            });
          //按用户 ID 分享
        } else if (shareType == 2) {
            // The stored URL is replaced with a link carrying the logged-in user's id from
            // UserInfoPrefs. Any shareType other than 1 or 2 falls through and shares nothing.
            shareUrl = ApiClient.fallbackBaseUrl + "api/share/ceshi?userId=" + UserInfoPrefs.getInstence(activity).getUserId();
            shareToPlatform(shareUrl, shareTitle, shareDescription, shareImageUrl, platform);
        }
    }

    /**
     * 直接分享到朋友圈：有链接时分享网页，否则分享图片
     */
    public void shareToWXCicle(String shareUrl, String shareTitle, String shareDescription, String shareImageUrl) {
        // Uses only its arguments, not the sheet's stored state. A null or empty URL sends the
        // image alone; otherwise a web link goes to WEIXIN_CIRCLE.
        if (TextUtils.isEmpty(shareUrl)) {
            shareImage(shareImageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            shareToPlatform(shareUrl, shareTitle, shareDescription, shareImageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void shareImage(String shareImageUrl, SHARE_MEDIA platform) {
        // The sheet is dismissed before the share starts, whatever the outcome.
        hidden();
        // shareImageUrl must be non-null here. A relative path gets httpBaseUrl in front, so
        // "img/a.png" becomes httpBaseUrl + "img/a.png"; anything starting with "http", including
        // https, is kept as is.
        if (!shareImageUrl.startsWith("http")) {
            shareImageUrl = ApiClient.httpBaseUrl + shareImageUrl;
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, shareImageUrl))
                .setCallback(shareListener)
                .share();
    }

    private void shareToPlatform(String shareUrl, String shareTitle, String shareDescription, String shareImageUrl, SHARE_MEDIA platform) {
        // An empty URL shows a toast and returns before hidden(), so the sheet stays open for
        // another try.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtil.show("暂时不能分享，请稍后...");
            return;
        }
        hidden();
        if (platform == SHARE_MEDIA.SINA) {//分享到新浪微博
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);//标题
            UMImage thumb;
            if (TextUtils.isEmpty(shareImageUrl)) {
                thumb = new UMImage(activity, R.mipmap.ic_launcher);
            } else {
                if (!shareImageUrl.startsWith("http")) {
                    shareImageUrl = ApiClient.httpBaseUrl + shareImageUrl;
                }
                thumb = new UMImage(activity, shareImageUrl);
            }
            web.setThumb(thumb);
            web.setDescription(shareDescription);//描述
            // For SINA the share carries a single text line: title, description and URL joined by
            // four spaces, for example "T    D    U".
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(shareTitle + "    " + shareDescription + "    " + shareUrl)  //图文分享可添加文案
                    .setCallback(shareListener)
                    .share();
        } else {
            UMWeb web = new UMWeb(shareUrl);
            // Other platforms get a web card titled with this fixed string; shareTitle is not used
            // on this path.
            web.setTitle("务工之家");//标题
            UMImage thumb;
            // With no image URL the launcher icon becomes the thumbnail; a relative URL gets
            // httpBaseUrl in front, as in shareImage.
            if (TextUtils.isEmpty(shareImageUrl)) {
                thumb = new UMImage(activity, R.mipmap.ic_launcher);
            } else {
                if (!shareImageUrl.startsWith("http")) {
                    shareImageUrl = ApiClient.httpBaseUrl + shareImageUrl;
                }
                thumb = new UMImage(activity, shareImageUrl);
            }
            web.setThumb(thumb);
            web.setDescription(shareDescription);//描述
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }

    }

    /**
     * A single listener is attached to every ShareAction started here. As an instance field, it
     * can call hidden() and reach shareSuccessCallback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only success gives feedback, to the user and to a caller's callback. Error and cancel
            // just close the panel.
            ToastUtil.show("分享成功");
            if (shareSuccessCallback != null) shareSuccessCallback.shareSuccess();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hidden();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hidden();
        }
    };


    /**
     * Holds the sheet's views. The constructor binds them from the inflated layout through
     * ButterKnife, which throws if any required id is missing.
     */
    public class ViewHolder {
        @BindView(R.id.view_dissmiss)
        View viewDissmiss;
        @BindView(R.id.tv_share_wechat)
        TextView tvShareWechat;
        @BindView(R.id.tv_share_wechat_cicle)
        TextView tvShareWechatCicle;
        @BindView(R.id.tv_share_qq)
        TextView tvShareQq;
        @BindView(R.id.tv_share_qq_cicle)
        TextView tvShareQqCicle;
        @BindView(R.id.tv_dissmiss)
        TextView tvDissmiss;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface ShareSuccessCallback {
        void shareSuccess();
    }

    /**
     * Optional; while it is null, a successful share shows only the toast.
     */
    ShareSuccessCallback shareSuccessCallback;

    /**
     * May be set at any time before a share completes, because onResult reads the field when the
     * result arrives.
     */
    public void setShareSuccess(ShareSuccessCallback shareSuccessCallback) {
        this.shareSuccessCallback = shareSuccessCallback;
    }

}
