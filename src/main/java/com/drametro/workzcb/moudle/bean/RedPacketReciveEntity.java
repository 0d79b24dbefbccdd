/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.drametro.workzcb.moudle.bean;

public class RedPacketReciveEntity {

}
