/*
 * Plain data holder with four public string fields and an int extra.
 */
package com.drametro.workzcb.moudle.bean;

public class ChargeCoinEntity {

    public String id;
    public String type;
    public String money;
    public String point;
    public int extra;
}
