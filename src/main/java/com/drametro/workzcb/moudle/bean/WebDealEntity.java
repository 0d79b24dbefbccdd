/*
 * Data holder with an int id and title, digest and content strings.
 */
package com.drametro.workzcb.moudle.bean;

public class WebDealEntity {

    public int id;
    public String title;
    public String digest;
    public String content;
}
