/*
 * Serializable holder for the tenant side of a lease: the company's name, code, address, licence
 * number and phone, and the agent acting for it, identified by name, staff number, document number
 * and mobile. All nine fields are Strings with plain accessors and no checks.
 * ElectronicContractBaseInfoModel holds one instance per lease.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 承租方
 */
public class ElectronicContractTenantryInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Company fields and agent fields are set independently, so a filled company block says
     * nothing about whether the agent block is filled.
     */
    private String tenantryCompName; // 承租方公司名称
    private String tenantryCompId; // 承租方公司代码
    private String tenantryCompAddr; // 承租方公司地址
    private String tenantryCompBusinessNo; // 承租方营业执照号
    private String tenantryAgentPersonName; // 承租方代理人姓名
    /**
     * The agent's staff number is text, so leading zeros survive: "00123" stays "00123" rather
     * than becoming 123.
     */
    private String tenantryAgentPersonNumber; // 承租方代理人工号
    private String tenantryAgentPersonCard; // 承租方代理人证件号
    private String tenantryAgentPersonPhone; // 承租方代理人手机号
    private String tenantryPhone; // 承租方公司电话

    /**
     * Accessors follow a different order from the field list, but each pair still maps to the
     * field of the same name.
     */
    public String getTenantryCompAddr() {
        return tenantryCompAddr;
    }

    public void setTenantryCompAddr(String tenantryCompAddr) {
        this.tenantryCompAddr = tenantryCompAddr;
    }

    public String getTenantryCompId() {
        return tenantryCompId;
    }

    public void setTenantryCompId(String tenantryCompId) {
        this.tenantryCompId = tenantryCompId;
    }

    public String getTenantryCompName() {
        return tenantryCompName;
    }

    public void setTenantryCompName(String tenantryCompName) {
        this.tenantryCompName = tenantryCompName;
    }

    public String getTenantryCompBusinessNo() {
        return tenantryCompBusinessNo;
    }

    public void setTenantryCompBusinessNo(String tenantryCompBusinessNo) {
        this.tenantryCompBusinessNo = tenantryCompBusinessNo;
    }

    public String getTenantryPhone() {
        return tenantryPhone;
    }

    public void setTenantryPhone(String tenantryPhone) {
        this.tenantryPhone = tenantryPhone;
    }

    public String getTenantryAgentPersonName() {
        return tenantryAgentPersonName;
    }

    public void setTenantryAgentPersonName(String tenantryAgentPersonName) {
        this.tenantryAgentPersonName = tenantryAgentPersonName;
    }

    public String getTenantryAgentPersonNumber() {
        return tenantryAgentPersonNumber;
    }

    public void setTenantryAgentPersonNumber(String tenantryAgentPersonNumber) {
        this.tenantryAgentPersonNumber = tenantryAgentPersonNumber;
    }

    public String getTenantryAgentPersonCard() {
        return tenantryAgentPersonCard;
    }

    public void setTenantryAgentPersonCard(String tenantryAgentPersonCard) {
        this.tenantryAgentPersonCard = tenantryAgentPersonCard;
    }

    public String getTenantryAgentPersonPhone() {
        return tenantryAgentPersonPhone;
    }

    public void setTenantryAgentPersonPhone(String tenantryAgentPersonPhone) {
        this.tenantryAgentPersonPhone = tenantryAgentPersonPhone;
    }
}
