package com.belrario.oa.constomer.entity;

import java.util.List;

/**
 * 带看记录分页
 */
public class LookHouseRecordResponseBean {
    private int totalRecord;
    private List<LookHouseRecordEntity> data;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<LookHouseRecordEntity> getData() {
        return data;
    }

    public void setData(List<LookHouseRecordEntity> data) {
        this.data = data;
    }
}
