package com.belrario.cus.bean;

import com.belrario.cus.activity.ExtendInfo;

import java.io.Serializable;

/**
 * 客户动态中推荐或分享的房源，houseType 1 租 2 售 3 新房
 */
public class HouseInfoListBean implements Serializable {

    private String houseId;
    private int houseType;
    private XiuQiuFxbgHosueBean houseInfo;
    private ExtendInfo extendInfo;
    private boolean dsAgent;// 是否已上报曝光埋点

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public XiuQiuFxbgHosueBean getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(XiuQiuFxbgHosueBean houseInfo) {
        this.houseInfo = houseInfo;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public boolean isDSAgent() {
        return dsAgent;
    }

    public void setDSAgent(boolean dsAgent) {
        this.dsAgent = dsAgent;
    }
}
