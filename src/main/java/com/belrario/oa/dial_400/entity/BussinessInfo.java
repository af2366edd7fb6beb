package com.belrario.oa.dial_400.entity;

import java.io.Serializable;

/**
 * 400进线记录关联的房源
 */
public class BussinessInfo implements Serializable {

    // 楼盘名称
    private String lpName;
    // 栋阁名称
    private String dgName;
    // 房号
    private String houseNumber;
    // 封面地址
    private String imgUrl;

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
