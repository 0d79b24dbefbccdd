/*
 * Calls a web page can make into the app: sharing and payment.
 */
package com.drametro.workzcb.moudle.home.jsbridge;

public  interface ShareBridge {
    void shared(String json);

    void pay();

}
