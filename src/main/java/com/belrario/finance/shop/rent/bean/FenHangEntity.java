package com.belrario.finance.shop.rent.bean;

/**
 * 分行（所属公司、门店及其状态）
 */
public class FenHangEntity {
    private String oldShopId; // 门店id
    private String deptName; // 门店名称
    private String company; // 所属公司
    private String companyId; // 所属公司id
    private String statusStr; // 状态

    public String getOldShopId() {
        return oldShopId;
    }

    public void setOldShopId(String oldShopId) {
        this.oldShopId = oldShopId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
