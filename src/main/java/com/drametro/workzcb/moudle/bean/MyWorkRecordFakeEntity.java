/*
 * Groups WorkRecordEntity records under one time string; toString prints the time followed by the
 * list's elements.
 */
package com.drametro.workzcb.moudle.bean;

import java.util.List;

public class MyWorkRecordFakeEntity {
    public String time;
    public List<WorkRecordEntity> list;

    @Override
    public String toString() {
        return "MyCoinDetailsFakeEntity{" +
                "time='" + time + '\'' +
                ", list=" + list +
                '}';
    }
}
