/*
 * Public-field holder for red-packet counts, amounts, dates and a record list, plus a static
 * nested RpDataList that needs no enclosing instance. Fields without initializers take Java
 * defaults (0, 0.0 or null).
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class RedPacketEntity {
    public List<String> recordList;
    public long created=0;

    public long updated;

    public int id=0;

    /**
     * Reads as an empty string rather than null before it is assigned.
     */
    public String position="";

    public int rpMoneyCount =0;

    public int rpNumber=0;

    public int rpNumberGet;

    public int rpNumberGetToday=0;

    public String rpQrUrl;

    public int rpRemainAmount;

    public int rpSearchNumber=0;

    public int rpSearchNumberGet;

    public int rpSearchNumberGetToday=0;

    public int userId=0;

    public float rpMoneyCountFloat;

    public float rpRemainAmountFloat;

    public String addr;

    public String receiveDate;

    /**
     * Starts at 1, the only numeric field here with a non-zero default.
     */
    public int isNull = 1;

    public static class RpDataList{
        public int id;
        public String code = "";
        public int money;
        public double moneyFloat;
        public int status;
        public long created = 0;
        public long updated;
        public String startDatetime;
        private String endDatetime;
        public String companyName;
        public String companyIcon;
        public int groupId;
        public int userId;
    }
}
