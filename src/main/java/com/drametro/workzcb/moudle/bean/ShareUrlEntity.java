/*
 * Holds two URL strings, qrURL and qrURLx, both null until assigned.
 */
package com.drametro.workzcb.moudle.bean;

public class ShareUrlEntity {

    public String qrURL;

    public String qrURLx;
}
