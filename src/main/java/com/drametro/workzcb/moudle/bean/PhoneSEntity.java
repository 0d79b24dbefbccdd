/*
 * Serializable holder for a list of phone strings, null until assigned.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;
import java.util.List;

public class PhoneSEntity implements Serializable{

    public List<String> phones;
}
