/*
 * A Serializable pair of a house area id and a house area name, both Strings.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class YiXiangHouse implements Serializable {

    /**
     * Explicit no-argument constructor; both fields stay null until the setters run.
     */
    public YiXiangHouse() {
    }

    private String houseAreaId;
    private String houseAreaName;

    public String getHouseAreaId() {
        return houseAreaId;
    }

    public void setHouseAreaId(String houseAreaId) {
        this.houseAreaId = houseAreaId;
    }

    public String getHouseAreaName() {
        return houseAreaName;
    }

    public void setHouseAreaName(String houseAreaName) {
        this.houseAreaName = houseAreaName;
    }
}
