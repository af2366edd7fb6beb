package com.belrario.deal.library.mydeal.entity;

/**
 * 成交信息清单 item: currentStatus 1 yes, 2 no, 0 or 3 not chosen.
 */
public class ListInfoOfTransactionEntity {

    private String id;
    private String desc;
    private int currentStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

}
