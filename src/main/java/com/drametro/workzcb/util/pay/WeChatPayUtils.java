/*
 * Turns a server-issued WeChat order into a PayReq, wraps it in a WeChatPayTask, binds it to the
 * singleton's Activity and runs it. The overridden callback maps the PayResp error code to a toast
 * and a PayView success or failure call. request() must precede pay(), and currentTask and
 * payCallback are shared state that each new payment overwrites.
 */
package com.drametro.workzcb.util.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.drametro.workzcb.framework.base.loading.PayView;
import com.drametro.workzcb.moudle.bean.WechatPayEntity;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.ToastUtil;

public class WeChatPayUtils {

    private static volatile WeChatPayUtils instance; //单例
    protected Activity activity;
    public PayTask currentTask;

    private static final String TAG = "[WeChatpayUtils]";
    public static boolean initialized = false;

    /**
     * 获取唯一实例
     */
    public static WeChatPayUtils getInstance(Activity activity) {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance. Only the first caller's Activity is kept, and later Activity arguments are
        // ignored.
        if (instance == null) {
            synchronized (WeChatPayUtils.class) {
                if (instance == null) {
                    instance = new WeChatPayUtils(activity);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private WeChatPayUtils(Activity activity) {
        this.activity = activity;
    }


    /**
     * 进行请求(绑定支付页面)
     */
    public WeChatPayUtils request(PayTask task) {
        LogUtil.d("初始化支付组件");
        // The task gets the Activity captured when the singleton was first built, which is not
        // necessarily the current screen.
        task.attachActivity(activity);
        this.currentTask = task;
        return this;
    }

    /**
     * 调起支付
     */
    public void pay() {
        // Calling pay() before request() fails fast here instead of inside execute().
        if (currentTask == null) {
            throw new NullPointerException("request cannot be empty");
        } else {
            LogUtil.d("开始处理支付");
            currentTask.execute();
        }
    }

    public void weChatPay(WechatPayEntity entity, PayView payView) {
        // Kept in a field so the anonymous callback can report later; a second payment started
        // before the first returns replaces it.
        payCallback = payView;
        sendPayRequest(entity);
    }

    PayView payCallback;

    private void sendPayRequest(WechatPayEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.appid;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.packageValue = entity.packageX;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.sign = entity.sign;
        request(new WeChatPayTask(req) {
            @Override
            public void callback(PayResp result) {
                // Example: errCode -2 shows the cancel toast and calls payFail. Only 0 reaches
                // paySuccess, and unknown codes show errStr in the toast but pass a generic
                // message.
                switch (result.errCode) {
                    case 0:
                        ToastUtil.show("支付成功");
                        payCallback.paySuccess("支付成功");
                        break;
                    case -101:
                        ToastUtil.show("参数错误");
                        payCallback.payFail("参数错误");
                        break;
                    case -102:
                        ToastUtil.show("配置错误");
                        payCallback.payFail("配置错误");
                        break;
                    case -103:
                        ToastUtil.show("微信客户端未安装或版本过低");
                        payCallback.payFail("微信客户端未安装或版本过低");
                        break;
                    case -1:
                        ToastUtil.show("支付错误");
                        payCallback.payFail("支付错误");
                        break;
                    case -2:
                        ToastUtil.show("您取消了支付");
                        payCallback.payFail("您取消了支付");
                        break;
                    default:
                        ToastUtil.show("支付错误 [" + result.errStr + "]");
                        payCallback.payFail("支付错误");
                        break;
                }
            }
        }).pay();
    }
}
