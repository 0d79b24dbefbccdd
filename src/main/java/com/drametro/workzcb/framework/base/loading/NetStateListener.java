/*
 * Callbacks for a network connection, with its NetUtils type, and for disconnection.
 */
package com.drametro.workzcb.framework.base.loading;

import com.drametro.workzcb.framework.tools.NetUtils;

public interface NetStateListener {
    void onNetConnected(NetUtils.NetType type);
    void onNetDisConnect();
}
