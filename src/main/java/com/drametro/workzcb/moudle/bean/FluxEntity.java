/*
 * Has no fields of its own. Its only member is the non-static inner ProductsList class, so a
 * ProductsList needs an enclosing FluxEntity instance; its fields match
 * VideoVIPEntity.ProductsList.
 */
package com.drametro.workzcb.moudle.bean;

public class FluxEntity {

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
