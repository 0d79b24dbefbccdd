/*
 * Holds counts, an id and an RpData with two money fields; RpData is a non-static inner class.
 */
package com.drametro.workzcb.moudle.bean;

public class RedPacketPickEntity {


    public class RpData{
        public float moneyFloat;

        public int money;
    }

    public RpData rpData;
    public int recordCountNum;
    public int companyId;

}
