package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

/**
 * VAT details of an invoice buyer: tax number, bank, account, registered phone and address.
 */
public class AddedValueTaxEntity implements Serializable {

    private String nsrsbh;
    private String khh;
    private String khzh;
    private String companyTel;
    private String companyAdd;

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

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }
}
