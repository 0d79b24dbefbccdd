/*
 * Declares SettingModule, an empty public class with no members.
 */
package com.drametro.workzcb.moudle.setting;

public class SettingModule {

}
