package com.belrario.oa.dial_400.entity;

import java.util.List;

/**
 * 400进线详情
 */
public class DialDetailBean {

    // 类型：1 预约看房，2 业主委托登盘，3 潜在客户
    private int intent;
    // 状态：4 已取消
    private int status;
    // 客户id
    private String userId;
    private String userName;
    private String userTel;
    // 来电时间
    private long callTime;
    // 完成时间
    private long finishTime;
    // 取消原因标签
    private String cancelTagName;
    // 取消说明，潜在客户时为咨询内容
    private String cancelRemark;
    // 业务（看房/委托）id
    private String businessId;
    // 业务房源
    private List<BusinessInfoBean> businessInfo;

    public int getIntent() {
        return intent;
    }

    public void setIntent(int intent) {
        this.intent = intent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getCancelTagName() {
        return cancelTagName;
    }

    public void setCancelTagName(String cancelTagName) {
        this.cancelTagName = cancelTagName;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public List<BusinessInfoBean> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BusinessInfoBean> businessInfo) {
        this.businessInfo = businessInfo;
    }
}
