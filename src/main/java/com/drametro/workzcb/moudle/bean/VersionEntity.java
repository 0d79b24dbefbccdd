/*
 * Data holder with an int code plus version, content, path and updated strings.
 */
package com.drametro.workzcb.moudle.bean;

public class VersionEntity {

    public int code;
    public String content;
    public String path;
    public String updated;
    public String version;
}
