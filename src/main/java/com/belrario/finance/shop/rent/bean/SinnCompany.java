package com.belrario.finance.shop.rent.bean;

/**
 * 公司
 */
public class SinnCompany {
    private String companyId; // 公司id
    private String company; // 公司名称
    private String licenseNumber; // 营业执照号
    private String companyAddress; // 公司地址

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
}
