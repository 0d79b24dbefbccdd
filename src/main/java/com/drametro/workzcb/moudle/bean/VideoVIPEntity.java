/*
 * Has no fields of its own. Its non-static inner ProductsList has the same fields as
 * FluxEntity.ProductsList and needs an enclosing VideoVIPEntity to be created.
 */
package com.drametro.workzcb.moudle.bean;

public class VideoVIPEntity {

    public class ProductsList{

        public int id;

        public String title;

        public String  icon;

        public String packet;

        public int packetPrice;

        public int money;

        public String moneyFloat;

        public int exMoney;

        public float exMoneyFloat;

        public int exVoucher;

        public int status;

        public int groupId;

        public String number;

        public long created;

        public long updated;
    }
}
