package com.belrario.bdlibrary.ocr.bean;

/**
 * Fields read from a business licence: company name, unified social credit code and registration
 * number ("无" where the licence has none).
 */
public class BusinessLicenseResult {

    private String companyName;
    private String companyCode;
    private String companyNo;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }
}
