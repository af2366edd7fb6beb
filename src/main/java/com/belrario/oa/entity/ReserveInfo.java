package com.belrario.oa.entity;

public class ReserveInfo {
    private String id;
    private String userName;
    private String lpName;
    private String dgName;
    private String houseNumber;
    private String orderTime;
    private int status;
    private int commentStatus;
    private int seeFlag;
    private int validStatus;
    private Integer wtdpSource;
    private String updateFlag;
    private CustomerStateInfo customerStateVo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getSeeFlag() {
        return seeFlag;
    }

    public void setSeeFlag(int seeFlag) {
        this.seeFlag = seeFlag;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }

    public Integer getWtdpSource() {
        return wtdpSource;
    }

    public void setWtdpSource(Integer wtdpSource) {
        this.wtdpSource = wtdpSource;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public CustomerStateInfo getCustomerStateVo() {
        return customerStateVo;
    }

    public void setCustomerStateVo(CustomerStateInfo customerStateVo) {
        this.customerStateVo = customerStateVo;
    }
}
