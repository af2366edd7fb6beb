/*
 * Keeps an id, a user identifier string and a time string as a plain mutable record. It can be
 * built through the all-args constructor or the no-arg constructor plus setters. No method checks
 * the values.
 */
package com.belrario.entity;

/**
 * 用于记录当前账号不在三人群组可以接收提示的群
 */

public class FcwIMNotice {
    /**
     * Boxed, so it stays null until assigned.
     */
    private Long id;
    private String userYxId;
    private String timeStr;


    public FcwIMNotice(Long id, String userYxId, String timeStr) {
        this.id = id;
        this.userYxId = userYxId;
        this.timeStr = timeStr;
    }

    public FcwIMNotice() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserYxId() {
        return userYxId;
    }

    public void setUserYxId(String userYxId) {
        this.userYxId = userYxId;
    }


    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
