/*
 * Holds two strings, gzdh and yzkhInfo, as a Serializable pair; it is the element type of
 * ImportHtScheduleBean's gzdhList.
 */
package com.belrario.finance.e_contract.entity;

import java.io.Serializable;

/**
 *   功能：合同实体类
 */
public class ImportHtGzdhEntity implements Serializable {
    private String gzdh;
    private String yzkhInfo;

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getYzkhInfo() {
        return yzkhInfo;
    }

    public void setYzkhInfo(String yzkhInfo) {
        this.yzkhInfo = yzkhInfo;
    }
}
