/*
 * Callbacks reporting payment success or failure, each given the pay type.
 */
package com.drametro.workzcb.framework.base.loading;

public interface PayView {
    void paySuccess(String payType);
    void payFail(String payType);
}
