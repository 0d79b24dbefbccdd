/*
 * Shows a QR image whose source arrives in the "qrcode" intent extra, and offers a share popup
 * from the title bar's right text. The image view and the popup are set up in initView, and
 * initDatas then loads the image into that view, so initView must run before initDatas. The share
 * button reads sharePop only when it is clicked. Activity results are forwarded to the share SDK.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.UMShareAPI;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.title.TitleBarView;

public class MyQrActivity extends BaseActivty {


    ImageView qrImage;
    String qrCode;
    private SharePop sharePop;

    /**
     * The code is passed under the key "qrcode", the same key initDatas reads back.
     */
    public static void start(Context context,String qrCode) {
        Intent intent = new Intent(context,MyQrActivity.class);
        intent.putExtra("qrcode",qrCode);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The popup uses the title bar as its anchor. Its share content is fixed text with an
        // empty image argument, so it does not depend on qrCode.
        sharePop = new SharePop(titleBar, mActivity);
        String url = "http://www.baidu.com";
        sharePop.setShareContent(url, "我的二维码", "下载APP找放心好工作，示例应用专注于普工、技工招聘的服务平台", "", 2, 1);
        qrImage = findViewById(R.id.iv_qrcode);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("二维码");
        titleBar.setRightText("分享");
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop.display();
            }
        });
    }

    @Override
    public void initDatas() {
        qrCode = getIntent().getStringExtra("qrcode");
        // qrImage must already have been found in initView, or the loader is given a null view.
        ImageLoader.loadRectImg(qrCode,qrImage);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_qr;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 在使用QQ等分享时，需要在调用处添加下面代码实现回调
         */
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }


}
