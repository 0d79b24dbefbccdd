/*
 * Selectable option with text, type and an isSelect flag, built through one of three constructors
 * that each set a different subset of fields.
 */
package com.drametro.workzcb.moudle.bean;

public class SelectOptionsEntity {
    public int id;
    public String text;
    public String type;
    /**
     * Stays false unless the (text, isSelect) constructor or a caller sets it.
     */
    public boolean isSelect = false;

    public SelectOptionsEntity() {

    }

    /**
     * Leaves id at 0 and isSelect at false.
     */
    public SelectOptionsEntity(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public SelectOptionsEntity(String text, boolean isSelect) {
        this.text = text;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "SelectOptionsEntity{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
