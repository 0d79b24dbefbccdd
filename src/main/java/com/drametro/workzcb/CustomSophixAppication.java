/*
 * Application class that runs hot-fix setup while the base context is attached: it calls the
 * parent, installs multidex, then configures SophixManager with the app version and a patch load
 * listener and initializes it. The nested stub class, through its SophixEntry annotation, names
 * CustomAppication as the application class to hand control to.
 */
package com.drametro.workzcb;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * 自定义的SophixStubApplication
 * 支持multidex分包
 */

public class CustomSophixAppication extends SophixApplication{

    private final String logTag = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before initSophix, so classes kept in secondary
        // dex files can be loaded by the setup that follows.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // Stays "0.0.0" if the package lookup throws, since the catch below drops the error.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Only codes 1 and 12 are logged; any other code passes without output.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 补丁加载成功
                            Log.i(logTag, "sophix load patch success!");
                        } else if (code == 12) {
                            // 补丁已预加载，重启后生效
                            Log.i(logTag, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();

    }

    @Keep
    @SophixEntry(CustomAppication.class)
    static class RealApplicationStub {
    }
}
