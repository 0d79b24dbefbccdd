/*
 * One page of red-packet records as RedPacketRecordActivity reads it. rpRecordList holds the
 * page's rows, and rpUser holds the totals shown in the header.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class RedPacketRecordtionEntity {


    public class rpUser {
        public int id;

        public int userId;

        public long created;

        /**
         * Shown as the header's total amount; rpNumberGet plus rpSearchNumberGet gives the header
         * count.
         */
        public double rpMoneyCountFloat = 0.0;
        public int rpNumberGet = 0;
        public int rpSearchNumberGet = 0 ;

    }

    public class Page{
        public long created;

        public int id;

        public int userId;

        public int isdel;

        public RpData rpData;

        public class RpData{
                public long created;

                public int id;

                public String code;

                public int type;

                public int status;

                public int money;

                public int userId;
        }
    }

    public rpUser rpUser;
    public List<Page> rpRecordList;
}
