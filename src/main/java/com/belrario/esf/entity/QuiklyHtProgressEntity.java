package com.belrario.esf.entity;

/**
 * One step of an electronic quick-sale contract.
 */
public class QuiklyHtProgressEntity {

    private String content;
    private long insertTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
