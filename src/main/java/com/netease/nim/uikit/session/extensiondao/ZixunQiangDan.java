/*
 * Holds a team id, resource id, property id, work number and work id, plus a name and portrait
 * string, as a serializable bean. Each setter stores its argument unchecked, and each getter
 * returns it. Unset fields stay null.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class ZixunQiangDan implements Serializable {
    private String teamId;
    private String fhId;//资源id
    private String lpId; // 楼盘id
    /**
     * workNo and workId are separate strings, and nothing here links one to the other.
     */
    private String workNo;
    private String workId;
    private String brokerName;
    private String brokerPortrait;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPortrait() {
        return brokerPortrait;
    }

    public void setBrokerPortrait(String brokerPortrait) {
        this.brokerPortrait = brokerPortrait;
    }
}
