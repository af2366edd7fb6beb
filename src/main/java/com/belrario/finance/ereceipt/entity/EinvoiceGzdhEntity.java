/*
 * Holds one record's cjId, gzdh and wymc and the two amounts kpje and wkpje, with a getter and
 * setter for each. Both amounts are doubles, so they default to 0.0 and, unlike the String amounts
 * in EinvoiceTicketEntity, need no parsing.
 */
package com.belrario.finance.ereceipt.entity;

public class EinvoiceGzdhEntity {
    private String cjId;    //楼盘表ID

    private String gzdh;    //购房合同信息接口获取

    private double kpje;    //购房合同信息接口获取

    private String wymc;    //购房合同信息接口获取

    /**
     * Like kpje this is a primitive double, so a value that was never set cannot be told apart
     * from 0.
     */
    private double wkpje;

    public double getWkpje() {
        return wkpje;
    }

    public void setWkpje(double wkpje) {
        this.wkpje = wkpje;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public double getKpje() {
        return kpje;
    }

    public void setKpje(double kpje) {
        this.kpje = kpje;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }
}
