/*
 * Describes a neighbouring department as a serializable bean of ids, names and a selfDept flag,
 * each filled and read through plain accessors.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class NearByDeptEntity implements Serializable {
    //邻店ID
    private  String nearByDeptId;
    //邻店名称
    private String nearByDeptName;
    //商圈名称（所属门店）
    private String dutyHouseName;

    private boolean selfDept;

    //商圈id（所属门店）
    private String dutyHouseId;

    public String getNearByDeptId() {
        return nearByDeptId;
    }

    public void setNearByDeptId(String nearByDeptId) {
        this.nearByDeptId = nearByDeptId;
    }

    public String getNearByDeptName() {
        return nearByDeptName;
    }

    public void setNearByDeptName(String nearByDeptName) {
        this.nearByDeptName = nearByDeptName;
    }

    public String getDutyHouseName() {
        return dutyHouseName;
    }

    public void setDutyHouseName(String dutyHouseName) {
        this.dutyHouseName = dutyHouseName;
    }

    /**
     * selfDept defaults to false and uses the isX getter form for booleans. Nothing here sets it
     * from the id fields; callers must set it.
     */
    public boolean isSelfDept() {
        return selfDept;
    }

    public void setSelfDept(boolean selfDept) {
        this.selfDept = selfDept;
    }

    public String getDutyHouseId() {
        return dutyHouseId;
    }

    public void setDutyHouseId(String dutyHouseId) {
        this.dutyHouseId = dutyHouseId;
    }
}
