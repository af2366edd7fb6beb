package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * One viewing of the house by an agent.
 */
public class DaiKanBen implements Serializable {

    private String workerName;
    private String workerNo;
    private String workerTel;
    private String date;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerTel() {
        return workerTel;
    }

    public void setWorkerTel(String workerTel) {
        this.workerTel = workerTel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
