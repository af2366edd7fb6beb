package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 承租方居间费账号信息
 */
public class ElectronicContractTenantryAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountName; // 账户名
    private String bankName; // 开户行
    private String accountNo; // 账号

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
