/*
 * Serializable message record of int ids, flags and codes, a title and content string, and long
 * sendTime and readTime values.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class UserMessage implements Serializable {
    public int id;
    public int sendType;
    public int sendMethods;
    public int sendUserId;
    public int sendReceiveId ;
    public String sendContent ;//消息内容
    public int sendRead ;
    public long sendTime;
    public long readTime ;
    public int activeCode ;
    public String sendTitle;
    public int mId ;
}
