package com.belrario.cus.bean;

import java.util.List;

/**
 * 客诉详情
 */
public class CustomerAnswerDetailEntity {

    private int id;
    private String typeStr;
    private int advanceComplain;// 1 提前投诉
    private int status;// 1 处理中 2 已完成
    private String statusStr;
    private String insertDateStr;
    private String insertDeptName;
    private String insertWorkerName;
    private String userName;
    private String userTel;
    private List<TicketsBean> tickets;
    private List<DescribesBean> describes;
    private List<FollowsBean> follows;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getAdvanceComplain() {
        return advanceComplain;
    }

    public void setAdvanceComplain(int advanceComplain) {
        this.advanceComplain = advanceComplain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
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

    public String getInsertWorkerName() {
        return insertWorkerName;
    }

    public void setInsertWorkerName(String insertWorkerName) {
        this.insertWorkerName = insertWorkerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }

    public List<DescribesBean> getDescribes() {
        return describes;
    }

    public void setDescribes(List<DescribesBean> describes) {
        this.describes = describes;
    }

    public List<FollowsBean> getFollows() {
        return follows;
    }

    public void setFollows(List<FollowsBean> follows) {
        this.follows = follows;
    }
}
