/*
 * Generic server response wrapper holding a ret status code, msg text and a data payload; toString
 * labels them status, info and body.
 */
package com.drametro.workzcb.framework.base.basebean;

public class BaseEntity<T> {

    public  String msg;
    public int ret;
    public T data;

    @Override
    public String toString() {
        return "BaseEntity{" +
                "status='" + ret + '\'' +
                ", info='" + msg + '\'' +
                ", body=" + data +
                '}';
    }
}
