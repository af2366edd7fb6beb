/*
 * Groups performance-share data into two sides, pan and customer. Each side has a total scale
 * string, an employee name and a list of YjFpBlGudingFangBean entries. The class is Serializable,
 * so Java serialization also needs the List objects actually stored to be serializable; the
 * element type implements Serializable.
 */
package com.belrario.deal.library.mydeal.entity;

import java.io.Serializable;
import java.util.List;

public class YjFpBlBean implements Serializable {


    /**
     * The totals are free text, and nothing here checks them against the scale values of the
     * entries in panList or customerList.
     */
    private String panAllScale;
    private String customerAllScale;
    private  String customerEmpName;
    private String panEmpName;

    //业绩所得归属真架构
    private List<YjFpBlGudingFangBean> customerList;
    //盘归属真架构相对应的
    private List<YjFpBlGudingFangBean> panList;

    public String getPanAllScale() {
        return panAllScale;
    }

    public void setPanAllScale(String panAllScale) {
        this.panAllScale = panAllScale;
    }

    public String getCustomerAllScale() {
        return customerAllScale;
    }

    public void setCustomerAllScale(String customerAllScale) {
        this.customerAllScale = customerAllScale;
    }

    public String getCustomerEmpName() {
        return customerEmpName;
    }

    public void setCustomerEmpName(String customerEmpName) {
        this.customerEmpName = customerEmpName;
    }

    public String getPanEmpName() {
        return panEmpName;
    }

    public void setPanEmpName(String panEmpName) {
        this.panEmpName = panEmpName;
    }

    /**
     * Returns the stored list reference, not a copy, and it is null until setCustomerList runs;
     * getPanList behaves the same way.
     */
    public List<YjFpBlGudingFangBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<YjFpBlGudingFangBean> customerList) {
        this.customerList = customerList;
    }

    public List<YjFpBlGudingFangBean> getPanList() {
        return panList;
    }

    public void setPanList(List<YjFpBlGudingFangBean> panList) {
        this.panList = panList;
    }
}
