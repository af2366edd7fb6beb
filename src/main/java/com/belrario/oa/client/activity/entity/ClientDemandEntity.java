/*
 * Holds one client's buy or rent demand as a serializable mutable bean, with area, layout and
 * location kept as display strings and a separate boolean selection flag. Fields and accessors are
 * interleaved in the declaration order, but each getter and setter only reads or writes its own
 * field, without checks.
 */
package com.belrario.oa.client.activity.entity;

import java.io.Serializable;

/**
 * 客源求购求租房源
 */
public class ClientDemandEntity implements Serializable{
    private String id;//id
    private String rqAreaStr;//需求面积
    private String rqHxStr;//需求户型
    private String rqCscqpq;//城市/城区/片区
    private String rqCscqpqNameStr;//城市/城区/片区：武汉 -江岸区

    public String getRequireCq() {
        return requireCq;
    }

    public void setRequireCq(String requireCq) {
        this.requireCq = requireCq;
    }

    private String requireCq;//商圈
    public String getRqCscqpq() {
        return rqCscqpq;
    }
    public void setRqCscqpq(String rqCscqpq) {
        this.rqCscqpq = rqCscqpq;
    }
    /**
     * Any int is accepted by the setter; values other than 1 and 2 are stored unchanged.
     */
    private int rqType;//求购求租（1：求购，2：求租）


    /**
     * Starts false on every new instance and, not being transient, is written along with the other
     * fields when the object is serialized.
     */
    private boolean isChecked=false;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public String getRqCscqpqNameStr() {
        return rqCscqpqNameStr;
    }

    public void setRqCscqpqNameStr(String rqCscqpqNameStr) {
        this.rqCscqpqNameStr = rqCscqpqNameStr;
    }

    public int getRqType() {
        return rqType;
    }

    public void setRqType(int rqType) {
        this.rqType = rqType;
    }
    private int houseType;//房源类型
    public int getHouseType() {
        return houseType;
    }
    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
