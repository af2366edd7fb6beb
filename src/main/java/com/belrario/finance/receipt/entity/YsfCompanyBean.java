/*
 * Pairs a default CompanyBean with a list of CompanyBean choices; both are stored by reference as
 * given, and either may be null when unset.
 */
package com.belrario.finance.receipt.entity;

import java.util.List;

public class YsfCompanyBean {
    private CompanyBean defaultCom;
    private List<CompanyBean> comArr;

    public CompanyBean getDefaultCom() {
        return defaultCom;
    }

    public void setDefaultCom(CompanyBean defaultCom) {
        this.defaultCom = defaultCom;
    }

    public List<CompanyBean> getComArr() {
        return comArr;
    }

    public void setComArr(List<CompanyBean> comArr) {
        this.comArr = comArr;
    }
}
