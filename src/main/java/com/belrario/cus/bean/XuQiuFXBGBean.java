/*
 * Groups one requirement record, the worker attached to it and a list of matching houses; each
 * getter returns the object last set, or null. Unlike the house beans, this class is not
 * Serializable.
 */
package com.belrario.cus.bean;

import java.util.List;

public class XuQiuFXBGBean {

    private RequireListBean require;
    private WorkerBean worker;
    private List<XiuQiuFxbgHosueBean> houses;


    public List<XiuQiuFxbgHosueBean> getHouses() {
        return houses;
    }

    public void setHouses(List<XiuQiuFxbgHosueBean> houses) {
        this.houses = houses;
    }

    public RequireListBean getRequire() {
        return require;
    }

    public void setRequire(RequireListBean require) {
        this.require = require;
    }

    public WorkerBean getWorker() {
        return worker;
    }

    public void setWorker(WorkerBean worker) {
        this.worker = worker;
    }
}
