/*
 * Serializable record of one match entry held entirely as Strings; despite the List in its name,
 * it wraps no collection, and its accessors read and write fields directly.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class MatchDynamicModelList implements Serializable {

    /**
     * Identifiers cid, requireId, fhId, lpId and workerId are all Strings, so ids must be compared
     * by text with equals rather than ==.
     */
    private String cid;
    private String requireId;

    private String objective;
    private String fhId;
    private String lpId;
    private String lpName;
    private String workerId;
    /**
     * A String here, while HouseJsonDataBean and LiuLanBean keep houseType as an int, so values
     * moving between them need conversion.
     */
    private String houseType;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }
}
