package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 出租方居间费账号信息
 */
public class ElectronicContractLessorAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountName; // 账户名
    private String province; // 开户行省份
    private String provinceCode; // 开户行省份编码
    private String city; // 开户行城市
    private String cityCode; // 开户行城市编码
    private String bankName; // 开户行
    private String bankCode; // 开户行编码
    private String bankNameDetail; // 开户行支行
    private String accountNo; // 账号

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankNameDetail() {
        return bankNameDetail;
    }

    public void setBankNameDetail(String bankNameDetail) {
        this.bankNameDetail = bankNameDetail;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
