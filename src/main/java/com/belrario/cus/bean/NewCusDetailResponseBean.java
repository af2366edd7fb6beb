package com.belrario.cus.bean;

import java.util.List;

/**
 * 客户详情带看分页数据
 */
public class NewCusDetailResponseBean {

    private List<NewCusDetailDaiKanEntity> data;
    private int totalRecord;

    public List<NewCusDetailDaiKanEntity> getData() {
        return data;
    }

    public void setData(List<NewCusDetailDaiKanEntity> data) {
        this.data = data;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
