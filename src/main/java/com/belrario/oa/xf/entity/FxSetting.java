package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class FxSetting implements Serializable {

    private Type reportType;
    private Type cjww;
    private Type customerProtectType;
    private int customerProtectTime;
    private int seeProtectTime;
    private int cjProtectTime;
    private int intervalTime;

    public Type getReportType() {
        return reportType;
    }

    public void setReportType(Type reportType) {
        this.reportType = reportType;
    }

    public Type getCjww() {
        return cjww;
    }

    public void setCjww(Type cjww) {
        this.cjww = cjww;
    }

    public Type getCustomerProtectType() {
        return customerProtectType;
    }

    public void setCustomerProtectType(Type customerProtectType) {
        this.customerProtectType = customerProtectType;
    }

    public int getCustomerProtectTime() {
        return customerProtectTime;
    }

    public void setCustomerProtectTime(int customerProtectTime) {
        this.customerProtectTime = customerProtectTime;
    }

    public int getSeeProtectTime() {
        return seeProtectTime;
    }

    public void setSeeProtectTime(int seeProtectTime) {
        this.seeProtectTime = seeProtectTime;
    }

    public int getCjProtectTime() {
        return cjProtectTime;
    }

    public void setCjProtectTime(int cjProtectTime) {
        this.cjProtectTime = cjProtectTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public static class Type implements Serializable {

        private int value;
        private String name;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
