/*
 * Declares an empty public class with no fields or methods.
 */
package com.drametro.workzcb.moudle;

public class ModuleRoot {
}
