/*
 * Flat public-field holder for one voucher record: ids, product references, money in both int and
 * String form, status and type codes, and created and updated times, all defaulting to 0 or null.
 */
package com.drametro.workzcb.moudle.bean;

public class VoucherRecordEntity {

    public int id;

    public String orderNo;

    public int userId;

    public int productId;

    public int productType;

    public String icon;

    public int voucher;

    public String moneyFloat;

    public int money;

    public int price;

    public float productExMoneyFloat;

    public float productMoneyFloat;

    public int productExVoucher;

    public int status;

    public int type;

    public String disc;

    public int groupId;

    public String taskId;

    public long created;

    public long updated;

    public int isShelves;

    public String cpwd;
}
