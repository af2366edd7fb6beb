package com.belrario.oa.client.activity.entity;

/**
 * 用户的预约看房；type 1 为新房
 */
public class LookHouseEntity {
    private String id;
    private int type;
    private long fhId;
    private long lpId;
    private String lpName;
    private int status;
    private String workerName;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFhId() {
        return fhId;
    }

    public void setFhId(long fhId) {
        this.fhId = fhId;
    }

    public long getLpId() {
        return lpId;
    }

    public void setLpId(long lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
