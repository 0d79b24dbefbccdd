/*
 * Holds one int field named get, 0 until assigned.
 */
package com.drametro.workzcb.moudle.bean;

public class ShareResult {

    public int get;
}
