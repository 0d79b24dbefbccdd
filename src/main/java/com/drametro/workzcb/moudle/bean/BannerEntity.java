/*
 * Plain data holder carrying a single public url string field.
 */
package com.drametro.workzcb.moudle.bean;

public class BannerEntity {
    public String url;
}
