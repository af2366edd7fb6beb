/*
 * Pairs an order value with cjId, wymc and a wkpje amount. There is only one constructor and it
 * takes all four values, so each instance starts with all of them given; the setters can change
 * them later.
 */
package com.belrario.finance.ereceipt.entity;

/**
 * 关单号 发票信息
 */
public class EinvoiceOrderMsg {
    private String cjId;    //楼盘表ID

    private String orderValue;
    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }


    /**
     * The arguments come in the order orderValue, cjId, wymc, wkpje, which differs from the field
     * order; callers must keep the two leading Strings in this order, because the compiler cannot
     * tell them apart.
     */
    public EinvoiceOrderMsg(String orderValue, String cjId, String wymc, double wkpje) {
        this.orderValue = orderValue;
        this.cjId = cjId;
        this.wymc = wymc;
        this.wkpje = wkpje;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public double getWkpje() {
        return wkpje;
    }

    public void setWkpje(double wkpje) {
        this.wkpje = wkpje;
    }

    /**
     * Declared after the methods that use them; in Java the place a field is declared has no
     * effect on its use.
     */
    private String wymc;
    private double wkpje;
}
