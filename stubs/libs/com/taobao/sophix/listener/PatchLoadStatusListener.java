// Stand-in for the Alibaba Sophix hot-patch SDK (com.taobao.sophix): callback for patch load results.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
