/*
 * Holds one coin record, with every value kept as a string.
 */
package com.drametro.workzcb.moudle.bean;

/**
 * 金币明细的一条记录，point 带符号，如 "-10"
 */
public class CoinDetailsEntity {
    public String desc;
    public String created;
    public String point;
}
