/*
 * Public-field holder for voucher counts and a two-level product list. exGroupList holds groups,
 * and each group's productsList holds its products. Both nested classes are non-static inner
 * classes, so a ProductsList needs an ExGroupList instance, which in turn needs a VoucherEntity.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherEntity {

        public int countGet;

        /**
         * Null until assigned, so code walking it must check before iterating, and the same holds
         * for each group's productsList.
         */
        public ArrayList<ExGroupList> exGroupList;

        public int percentage;

        public int countOut;

        public int countToday;

        public class ExGroupList{
            public ArrayList<ProductsList> productsList;

            /**
             * A boxed Long, so it can be null where the primitive long fields elsewhere default to
             * 0.
             */
            public Long created;

            public int id;

            public String groupName;

            public class ProductsList implements Serializable{

                public int id;

                public String orderNo;

                public int productId;

                public int productType;

                public int isShelves;

                public String title;

                public String icon;

                public int voucher;

                public String packet;

                public int packetPrice;

                public String  moneyFloat;

                public int money;

                public int exMoney;

                public float exMoneyFloat;

                public float productExMoneyFloat;
                public float productMoneyFloat;
                public int productExVoucher;

                public int exVoucher;

                public int status;

                public int type;

                public String disc;

                public int groupId;

                public String number;

                public String cpwd;

                public long created;

                public long updated;

                public int num;

                public String tele;
            }
        }
}
