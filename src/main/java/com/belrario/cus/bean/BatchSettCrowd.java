/*
 * Mutable carrier for a cid, a workerId and three string lists. Each field has a plain getter and
 * setter with no checks, and each field reads null until it is set.
 */
package com.belrario.cus.bean;

import java.util.List;

public class BatchSettCrowd {

    private String cid;

    private List<String> crowdNames;

    private List<String> signCrowdId;

    private List<String> undockCrowdId;

    private String workerId;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<String> getCrowdNames() {
        return crowdNames;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list on either
     * side are shared. setSignCrowdId and setUndockCrowdId behave the same way.
     */
    public void setCrowdNames(List<String> crowdNames) {
        this.crowdNames = crowdNames;
    }

    public List<String> getSignCrowdId() {
        return signCrowdId;
    }

    public void setSignCrowdId(List<String> signCrowdId) {
        this.signCrowdId = signCrowdId;
    }

    public List<String> getUndockCrowdId() {
        return undockCrowdId;
    }

    public void setUndockCrowdId(List<String> undockCrowdId) {
        this.undockCrowdId = undockCrowdId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
