/*
 * Holds one static method that takes a context and a phone number and has an empty body.
 */
package com.drametro.workzcb.moudle.pop;

import android.content.Context;

public class PhoneCaller {

    public static void callPhone(Context context,String phone) {
    }


}
