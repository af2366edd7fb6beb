/*
 * Plain holder of invoice-title, company and contact fields, with a getter and setter for each;
 * the setters store values without checking them, nulls included.
 */
package com.belrario.finance.ereceipt.entity;

/**
 * 更新客户信息
 */
public class EinvoiceCustomerInfoEntity {


    /**
     * An int here, while EinvoiceTicketDetailEntity stores fpgstt as a String, so moving a value
     * between the two classes needs a conversion.
     */
    private int fpgstt;  //发票规则属性

    private String fptt;    //发票抬头

    /**
     * Starts at 0, the first of the two values listed beside it, until setFpttlx changes it.
     */
    private int fpttlx = 0;  //发票抬头类型 0个人1企业

    /**
     * Kept as a String, so any arithmetic on it needs parsing first; EinvoiceGzdhEntity holds its
     * wkpje as a double.
     */
    private String wkpje;    //未开票金额


    private String nsrsbh;

    private String khh;

    private String khzh;

    private String companyAdd;

    private String companyTel;

    private String kdjsrdh;

    /**
     * An int flag that defaults to 0 here, while EinvoiceTicketDetailEntity keeps isHistoryData as
     * a boolean.
     */
    private int isHistoryData = 0;


    public int getFpgstt() {
        return fpgstt;
    }

    public void setFpgstt(int fpgstt) {
        this.fpgstt = fpgstt;
    }

    public String getFptt() {
        return fptt;
    }

    public void setFptt(String fptt) {
        this.fptt = fptt;
    }

    public int getFpttlx() {
        return fpttlx;
    }

    public void setFpttlx(int fpttlx) {
        this.fpttlx = fpttlx;
    }

    public String getWkpje() {
        return wkpje;
    }

    public void setWkpje(String wkpje) {
        this.wkpje = wkpje;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getKhh() {
        return khh;
    }

    public void setKhh(String khh) {
        this.khh = khh;
    }

    public String getKhzh() {
        return khzh;
    }

    public void setKhzh(String khzh) {
        this.khzh = khzh;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getKdjsrdh() {
        return kdjsrdh;
    }

    public void setKdjsrdh(String kdjsrdh) {
        this.kdjsrdh = kdjsrdh;
    }

    public int getIsHistoryData() {
        return isHistoryData;
    }

    public void setIsHistoryData(int isHistoryData) {
        this.isHistoryData = isHistoryData;
    }
}
