/*
 * Holds one commission entry as plain fields behind getters and setters, with no logic of its own.
 * Two fields, settleType and yjlx, have the same SettleTypeBean type but are stored separately.
 * The two List fields stay null until a setter fills them.
 */
package com.belrario.oa.xf.entity;

import java.io.Serializable;
import java.util.List;

public class CommissionListBean implements Serializable {

    private String desc;
    private double dlfwf;
    private String id;
    private double yjje;
    /**
     * This class is Serializable and these fields are not transient, so Java serialization of an
     * entry also needs SettleTypeBean to be serializable.
     */
    private SettleTypeBean settleType;
    private SettleTypeBean yjlx;
    private int zdts;
    private int zxts;
    private List<String> layout;
    private List<String> protype;

    public List<String> getLayout() {
        return layout;
    }
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getLayout; setProtype works the same way.
     */
    public void setLayout(List<String> layout) {
        this.layout = layout;
    }

    public List<String> getProtype() {
        return protype;
    }
    public void setProtype(List<String> protype) {
        this.protype = protype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDlfwf() {
        return dlfwf;
    }

    public void setDlfwf(double dlfwf) {
        this.dlfwf = dlfwf;
    }

    public double getYjje() {
        return yjje;
    }

    public void setYjje(double yjje) {
        this.yjje = yjje;
    }

    public SettleTypeBean getYjlx() {
        return yjlx;
    }

    public void setYjlx(SettleTypeBean yjlx) {
        this.yjlx = yjlx;
    }

    public int getZxts() {
        return zxts;
    }

    public void setZxts(int zxts) {
        this.zxts = zxts;
    }

    public int getZdts() {
        return zdts;
    }

    public void setZdts(int zdts) {
        this.zdts = zdts;
    }

    public SettleTypeBean getSettleType() {
        return settleType;
    }

    public void setSettleType(SettleTypeBean settleType) {
        this.settleType = settleType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
