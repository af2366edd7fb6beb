package com.belrario.oa.xf.entity;

import java.io.Serializable;
import java.util.List;

public class XfHouse implements Serializable {

    private ProjectInfoBean projectInfo;
    private List<DiscountListBean> discountList;
    private List<CommissionListBean> commissionList;
    private FxSetting fxSetting;
    private int reportCount;

    public ProjectInfoBean getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfoBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    public List<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    public List<CommissionListBean> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<CommissionListBean> commissionList) {
        this.commissionList = commissionList;
    }

    public FxSetting getFxSetting() {
        return fxSetting;
    }

    public void setFxSetting(FxSetting fxSetting) {
        this.fxSetting = fxSetting;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }
}
