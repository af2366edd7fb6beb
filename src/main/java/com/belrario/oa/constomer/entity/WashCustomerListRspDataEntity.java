package com.belrario.oa.constomer.entity;

import java.util.List;

/**
 * 洗客列表分页及统计
 */
public class WashCustomerListRspDataEntity {
    private int sum;
    private int followCount;
    private int notFollowCount;
    private int totalRecord;
    private List<CustomerEntity> data;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getNotFollowCount() {
        return notFollowCount;
    }

    public void setNotFollowCount(int notFollowCount) {
        this.notFollowCount = notFollowCount;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<CustomerEntity> getData() {
        return data;
    }

    public void setData(List<CustomerEntity> data) {
        this.data = data;
    }
}
