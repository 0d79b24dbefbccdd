/*
 * Serializable wallet summary with red-packet counts and amounts plus a list of withdrawal rows.
 * RedPacketRecordActivity shows rpMoneyCountFloat and rpNumber as header totals and lists
 * rpWithdrawalList page by page.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;
import java.util.List;

public class WalltEntity implements Serializable{
    public long created;

    public int exVoucher;

    public int id;

    public String receiveDate;

    public int rpMoneyCount;

    public int rpNumber;

    public int rpNumberGet;

    public int rpNumberGetToday;

    public String rpQrUrl;

    public int rpRemainAmount;

    public double rpMoneyCountFloat;

    public double rpRemainAmountFloat;

    public float withdrawalMoney;

    public int withdrawalNum;

    public long updated;

    public int userId;

    /**
     * RedPacketRecordActivity calls size() on this list, so it must be non-null in any response
     * that screen receives.
     */
    public List<RpWithdrawalList> rpWithdrawalList;

    /**
     * Non-static inner class, so each row needs an enclosing WalltEntity; the activity shows money
     * divided by 1000.
     */
    public class RpWithdrawalList implements Serializable{
        public int id;                      // 主键Id
        public int userId;              // 用户Id
        public int type;                    // 提现类型
        public int status;                  // 提现状态
        public int money;                   // 提现金额
        public int accountId;               // 所属账户信息编号
        public String managementName;
        public String managementMobile;
        public String managementAccount;
        public String managementMark;
        /**
         * Boxed Long, so it can be null, unlike created and updated.
         */
        public Long managementSetdate;
        public long created;                // 创建时间
        public long updated;                // 更新时间
    }
}
