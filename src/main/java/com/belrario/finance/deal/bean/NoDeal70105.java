/*
 * Groups three option lists in one object: provinces and cities, fund names, and banks. Any list
 * stays null until its setter is called.
 */
package com.belrario.finance.deal.bean;

import java.util.List;

public class NoDeal70105 {

    /**
     * These fields have package access, so classes in this package can read them without going
     * through the getters.
     */
    List<ProvinceCity> provinceAndCity;
    List<FundPayType> fundNames;
    List<Bank> bankArr;

    public List<ProvinceCity> getProvinceAndCity() {
        return provinceAndCity;
    }

    public void setProvinceAndCity(List<ProvinceCity> provinceAndCity) {
        this.provinceAndCity = provinceAndCity;
    }

    public List<FundPayType> getFundNames() {
        return fundNames;
    }

    public void setFundNames(List<FundPayType> fundNames) {
        this.fundNames = fundNames;
    }

    public List<Bank> getBankArr() {
        return bankArr;
    }

    public void setBankArr(List<Bank> bankArr) {
        this.bankArr = bankArr;
    }
}
