/*
 * Holds an int isFollow flag plus followers and follows as strings.
 */
package com.drametro.workzcb.moudle.bean;

public class FollowCountEntity {
    public int isFollow;
    public String followers;
    public String follows;
}
