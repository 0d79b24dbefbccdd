/*
 * Holds a nick, a mobile string and a created time, null or 0 until assigned.
 */
package com.drametro.workzcb.moudle.bean;

public class VoucherFriendEntity {

    public String nick;
    public String mobile;
    public long created;
}
