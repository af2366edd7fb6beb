/*
 * Holds one demand entry's ids and details: requireId, the lpId and lpName pair, an int houseType,
 * and workerId, cid, fhId and objective strings. It implements Serializable, so an instance can be
 * placed in an Intent or Bundle as an extra.
 */
package com.belrario.cus.activity;

import java.io.Serializable;

/**
 * No accessor validates or converts anything. The String fields stay null and houseType stays 0
 * until they are set.
 */
public class ExtendInfo implements Serializable {
    //客户需求表id  需求id
    private String requireId;
    //楼盘id
    private String lpId;
    //楼盘名称
    private String lpName;
    //户型
    private int houseType;
    private String workerId;
    private String cid;
    private String fhId;
    private String objective;

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }


    /**
     * houseType is a bare int code; nothing here maps it to a label or checks its range.
     */
    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }
}
