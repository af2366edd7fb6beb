package com.belrario.oa.assignment.entity;

import java.io.Serializable;

/**
 * 抢单列表项
 */
public class YuYueQiangDan implements Serializable {

    // 订单id
    private String orderId;
    // 订单类型
    private int orderType;
    // 抢单状态：0 待抢单，3 抢单成功，4 已结束
    private int qdStatus;
    // 房源类型：1 一手房售，2 二手房售，3 二手房租，4 一手房租
    private int type;
    private String userName;
    // 性别：0 女，1 男
    private int sex;
    private String userTel;
    // 加密的分机号
    private String userExtNum;
    private String phone;
    // 电话区号
    private String telQh;
    // 楼盘名称
    private String lpName;
    private String lpId;
    private String fhId;
    private long createTime;
    // 客户云信id
    private String userYxId;
    // 群号
    private String groupNumber;
    // VR带看信息，逗号分隔
    private String vrJson;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getQdStatus() {
        return qdStatus;
    }

    public void setQdStatus(int qdStatus) {
        this.qdStatus = qdStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserExtNum() {
        return userExtNum;
    }

    public void setUserExtNum(String userExtNum) {
        this.userExtNum = userExtNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserYxId() {
        return userYxId;
    }

    public void setUserYxId(String userYxId) {
        this.userYxId = userYxId;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getVrJson() {
        return vrJson;
    }

    public void setVrJson(String vrJson) {
        this.vrJson = vrJson;
    }
}
