/*
 * Declares an empty public class that has no fields or methods.
 */
package com.drametro.workzcb.moudle.mine;

public class MineModule {
}
