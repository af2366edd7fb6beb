package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * @ 的人
 */
public class RemindMsg implements Serializable {
    private String workerNo;
    private String workerName;

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
