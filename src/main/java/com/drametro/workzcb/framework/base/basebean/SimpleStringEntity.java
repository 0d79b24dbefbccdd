/*
 * Empty bean class with no fields or methods.
 */
package com.drametro.workzcb.framework.base.basebean;

public class SimpleStringEntity   {

}
