/*
 * Serializable aggregate that gathers one customer's crowd list, customer bean, base info and two
 * lists of CooperateModelList entries behind plain getters and setters.
 */
package com.belrario.cus.bean;

import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null referenced object, including list
 * implementations and their elements, is serializable at runtime.
 */
public class CuMoreInfoBean implements Serializable {

    private List<AssignCrowdList> crowlist;

    private CustomerBean customer;

    /**
     * Sent and received entries share the CooperateModelList type and are told apart only by which
     * field holds them.
     */
    private List<CooperateModelList> sendCooperateModelList;
    private List<CooperateModelList> receiveCooperateModelList;


    /**
     * Typed from another package, com.ralravik.basicentity.cusbean, so changes to that class
     * affect this bean's serialized form.
     */
    private  CustomerBaseInfo customerBaseInfo;


    public  CustomerBaseInfo getCustomerBaseInfo() {
        return customerBaseInfo;
    }

    public void setCustomerBaseInfo( CustomerBaseInfo customerBaseInfo) {
        this.customerBaseInfo = customerBaseInfo;
    }

    public List<CooperateModelList> getSendCooperateModelList() {
        return sendCooperateModelList;
    }

    public void setSendCooperateModelList(List<CooperateModelList> sendCooperateModelList) {
        this.sendCooperateModelList = sendCooperateModelList;
    }

    public List<CooperateModelList> getReceiveCooperateModelList() {
        return receiveCooperateModelList;
    }

    public void setReceiveCooperateModelList(List<CooperateModelList> receiveCooperateModelList) {
        this.receiveCooperateModelList = receiveCooperateModelList;
    }


    public List<AssignCrowdList> getCrowlist() {
        return crowlist;
    }

    public void setCrowlist(List<AssignCrowdList> crowlist) {
        this.crowlist = crowlist;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }
}
