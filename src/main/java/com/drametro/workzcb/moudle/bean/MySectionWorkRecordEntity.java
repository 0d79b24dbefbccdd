/*
 * Wraps WorkRecordEntity for a sectioned list: the boolean-and-string constructor builds a header
 * entry, the single-argument one a content entry.
 */
package com.drametro.workzcb.moudle.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySectionWorkRecordEntity extends SectionEntity<WorkRecordEntity> {
    public MySectionWorkRecordEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public MySectionWorkRecordEntity(WorkRecordEntity workRecordEntity) {
        super(workRecordEntity);
    }
}
