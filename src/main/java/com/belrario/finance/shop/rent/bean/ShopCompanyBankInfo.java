package com.belrario.finance.shop.rent.bean;

/**
 * 公司银行账户
 */
public class ShopCompanyBankInfo {
    private String bankFullName; // 账户全称
    private String bankAccount; // 银行账号
    private String branch; // 支行
    private String bankTypeStr; // 银行名称

    public String getBankFullName() {
        return bankFullName;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBankTypeStr() {
        return bankTypeStr;
    }

    public void setBankTypeStr(String bankTypeStr) {
        this.bankTypeStr = bankTypeStr;
    }
}
