/*
 * Holds one flat list of BranchTagItem and two wrapper lists, each wrapper owning its own list of
 * BranchTagItem, all set and read through plain accessors. The rent and sale wrappers have the
 * same shape but are separate types, so one cannot be assigned where the other is expected.
 */
package com.belrario.cus.bean;

import java.util.List;

public class BranchTags {


    private List<BranchTagItem> crowdList;
    private List<RentCrowdListBean> rentCrowdList;
    private List<SaleCrowdListBean> saleCrowdList;


    public List<RentCrowdListBean> getRentCrowdList() {
        return rentCrowdList;
    }

    public void setRentCrowdList(List<RentCrowdListBean> rentCrowdList) {
        this.rentCrowdList = rentCrowdList;
    }

    public List<SaleCrowdListBean> getSaleCrowdList() {
        return saleCrowdList;
    }

    public void setSaleCrowdList(List<SaleCrowdListBean> saleCrowdList) {
        this.saleCrowdList = saleCrowdList;
    }

    public List<BranchTagItem> getCrowdList() {
        return crowdList;
    }

    public void setCrowdList(List<BranchTagItem> crowdList) {
        this.crowdList = crowdList;
    }

    /**
     * Static, so it can be created without a BranchTags instance; its implicit no-argument
     * constructor leaves list null.
     */
    public static class RentCrowdListBean {

        private List<BranchTagItem> list;

        public List<BranchTagItem> getList() {
            return list;
        }

        public void setList(List<BranchTagItem> list) {
            this.list = list;
        }
    }

    public static class SaleCrowdListBean {


        private List<BranchTagItem> list;

        public List<BranchTagItem> getList() {
            return list;
        }

        public void setList(List<BranchTagItem> list) {
            this.list = list;
        }
    }
}
