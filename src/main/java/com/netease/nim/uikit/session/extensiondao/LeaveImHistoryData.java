/*
 * Serializable holder of four string fields with getters and setters and no logic; every field
 * starts null and changes only through its setter.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class LeaveImHistoryData implements Serializable {
    private String title;

    private String yxId;

    /**
     * Stored separately from sourceWorkerNo; neither value is derived from the other.
     */
    private String sourceWorkerId;

    private String sourceWorkerNo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }

    public String getSourceWorkerId() {
        return sourceWorkerId;
    }

    public void setSourceWorkerId(String sourceWorkerId) {
        this.sourceWorkerId = sourceWorkerId;
    }

    public String getSourceWorkerNo() {
        return sourceWorkerNo;
    }

    public void setSourceWorkerNo(String sourceWorkerNo) {
        this.sourceWorkerNo = sourceWorkerNo;
    }

}
