/*
 * Shares local images through Android intents. Each file path is inserted into the system gallery
 * through MediaStore, and the resulting content URIs go into an ACTION_SEND_MULTIPLE intent. That
 * intent goes either to a chooser or to one fixed activity of a named app. shareToSpecified first
 * checks that the target package is installed; if it is not, it shows a toast and opens the store
 * listing instead. When no image copy succeeds, an error toast is shown and nothing is sent.
 */
package com.drametro.workzcb.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc:分享
 */
public class ShareUtil {
    /**
     * Share type codes read by shareToSpecified. Any other value only shows a toast and returns.
     */
    public static final int SHARE_WECHAT_TIMELINE = 1;
    public static final int SHARE_WECHAT = 2;
    public static final int SHARE_QQ = 3;
    public static final int SHARE_WEIBO = 4;

    /**
     * 分享到本地
     *
     * @param context
     * @param imagePaths  本地文件路径列表
     * @param description 分享描述
     */
    public static void shareToLocal(Context context, List<String> imagePaths, String description) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        //添加图片到集合
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // Every path is copied into the system gallery, titled with its index ("0", "1", ...),
            // and the returned string, unless the copy failed, is parsed into a Uri.
            String imageUri = saveImageToGallery(context, imagePaths.get(i), i + "");
            if (!TextUtils.isEmpty(imageUri)) {
                imageUris.add(Uri.parse(imageUri));
            }
        }
        // Fires when imagePaths is empty or no image could be copied.
        if (imageUris.size() == 0) {
            ToastUtil.show("分享出错，请稍后再试");
            return;
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        // The description goes under the custom key "Kdescription" rather than a standard extra,
        // so only a receiver that reads that key sees it.
        shareIntent.putExtra("Kdescription", description);
        // The chooser lets the user pick any installed app that accepts multiple images.
        context.startActivity(Intent.createChooser(shareIntent, "一键转发"));
    }

    /**
     * 分享到第三方
     *
     * @param context
     * @param shareType  分享类型
     * @param imagePaths 本地文件路径
     * @param description 分享描述
     */
    public static void shareToSpecified(Context context, int shareType, List<String> imagePaths, String description) {
        //判断应用是否安装
        Intent shareIntent = new Intent();

        ComponentName componentName = null;
        // Each type maps to a package and an explicit activity inside it. Types 1 and 2 share one
        // package, so a single install check covers both.
        if (shareType == SHARE_WECHAT_TIMELINE) {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else if (shareType == SHARE_WECHAT) {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (shareType == SHARE_QQ) {
            componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        } else if (shareType == SHARE_WEIBO) {
            componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
        } else {
            ToastUtil.show("请指定分享类型");
            return;
        }
        // For a missing package, a toast names the app and the store page for that package opens;
        // nothing is shared.
        if (!AppInstallUtil.isAPKInstall(context, componentName.getPackageName())) {
            switch (shareType) {
                case SHARE_WECHAT:
                case SHARE_WECHAT_TIMELINE:
                    ToastUtil.show("当前手机未安装微信");
                    break;
                case SHARE_QQ:
                    ToastUtil.show("当前手机未安装QQ");
                    break;
                case SHARE_WEIBO:
                    ToastUtil.show("当前手机未安装新浪微博");
                    break;
                default:
                    break;
            }
            openAppStore(context, componentName.getPackageName());
            return;
        }
        // An explicit component sends the intent straight to that activity, with no chooser.
        shareIntent.setComponent(componentName);
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        //添加图片到集合
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        // The gallery copies happen only after the install check passes, so a missing app adds
        // nothing to the gallery.
        for (int i = 0; i < imagePaths.size(); i++) {
            String imageUri = saveImageToGallery(context, imagePaths.get(i), i + "");
            if (!TextUtils.isEmpty(imageUri)) {
                imageUris.add(Uri.parse(imageUri));
            }
        }
        if (imageUris.size() == 0) {
            ToastUtil.show("分享出错，请稍后再试");
            return;
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra("Kdescription", description);
        context.startActivity(shareIntent);
    }

    private static void openAppStore(Context context, String packName) {
        try {
            String url = "market://details?id=" + packName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.show("打开应用商店失败");
            openWebUrl("http://app.mi.com/detail/163525?ref=search", context);
        }
    }

    /**
     * Opens the given string, parsed as a URI, with ACTION_VIEW in whatever app handles it.
     */
    private static void openWebUrl(String packName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //此处可换业务自己需要打开的url地址
        Uri uri = Uri.parse(packName);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * The name argument becomes the gallery entry's title, while its description is always the
     * same fixed text.
     */
    private static String saveImageToGallery(Context context, String imagePath, String name) {
        //把文件插入到系统图库
        String imageUri = "";
        try {
            // Copies the file into MediaStore and returns its content URI string. If the file is
            // not found, "" is returned, and null if the insert fails.
            imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, name, "分享图片");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("异常信息-----------------" + e.toString());
        }
        return imageUri;
    }
}
