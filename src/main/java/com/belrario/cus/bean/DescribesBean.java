/*
 * Holds one note entry: its text, the inserting worker's id, name and department, and its insert
 * time as both a long number and a formatted string.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class DescribesBean implements Serializable {

    /**
     * insertDate : 1490760982000
     * insertDateStr : 03月29日 16:49
     * content : 客户点击求票，马上联系
     */

    private long insertDate;
    private String insertWorkerId;
    private String insertWorkerName;
    private String content;
    /**
     * Set separately from insertDate; nothing formats one from the other, so the two can disagree
     * if only one is updated.
     */
    private String insertDateStr;
    private String insertDeptName;

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getInsertWorkerName() {
        return insertWorkerName;
    }

    public void setInsertWorkerName(String insertWorkerName) {
        this.insertWorkerName = insertWorkerName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }

    public String getInsertDeptName() {
        return insertDeptName;
    }

    public void setInsertDeptName(String insertDeptName) {
        this.insertDeptName = insertDeptName;
    }
}
