package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A receiving company.
 */
public class CompanyBean implements Serializable {

    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
