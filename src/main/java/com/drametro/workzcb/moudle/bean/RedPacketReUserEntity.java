/*
 * Flat public-field holder for red-packet counts, amounts, QR URL and receive date keyed by
 * userId, all defaulting to 0 or null.
 */
package com.drametro.workzcb.moudle.bean;

public class RedPacketReUserEntity {

    public int id;

    public int userId;

    public long created;

    public long updated;

    public int rpNumber;

    public int rpNumberGet;

    public int rpNumberGetToday;

    public int rpMoneyCount;

    public int rpRemainAmount;

    public String rpQrUrl;

    public String receiveDate;
}
