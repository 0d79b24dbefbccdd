/*
 * Adapts AreaListEntity to the adapter library's SectionEntity, so one list can mix header entries
 * with area items.
 */
package com.drametro.workzcb.moudle.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySectionEntity extends SectionEntity<AreaListEntity> {
    public MySectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public MySectionEntity(AreaListEntity areaListEntity) {
        super(areaListEntity);
    }



    @Override
    public String toString() {
        // Prints the inherited isHeader flag, wrapped item t and header text, with t rendered by
        // its own toString.
        return "MySectionEntity{" +
                "isHeader=" + isHeader +
                ", t=" + t +
                ", header='" + header + '\'' +
                '}';
    }
}
