/*
 * Serializable set of five int unread-size fields, each 0 until assigned.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class UnReadMessage implements Serializable {
    public int  msgUnReadSize ;
    public int  sysMsgUnReadSize ;
    public int  warnMsgUnReadSize ;
    public int  clientMsgUnReadSize ;
    public int  otherMsgUnReadSize ;

}
