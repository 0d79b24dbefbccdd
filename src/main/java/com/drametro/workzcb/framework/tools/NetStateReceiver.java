/*
 * Passes connectivity broadcasts on to listeners held in a static list; registerObserver adds each
 * listener only once. onReceive reads the network type once, then calls onNetDisConnect for NONE,
 * or onNetConnected with WIFI or MOBILE otherwise.
 */
package com.drametro.workzcb.framework.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drametro.workzcb.framework.base.loading.NetStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播（清单中注册）：通知所有观察者网络连接或断开
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetStateListener> observers = new ArrayList<>();

    public static void registerObserver(NetStateListener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public static void unregisterObserver(NetStateListener listener) {
        observers.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.NetType type = NetUtils.getNetType(context);
        // Loops over a copy so a listener may unregister itself inside its callback.
        for (NetStateListener listener : new ArrayList<>(observers)) {
            if (type == NetUtils.NetType.NONE) {
                listener.onNetDisConnect();
            } else {
                listener.onNetConnected(type);
            }
        }
    }
}
