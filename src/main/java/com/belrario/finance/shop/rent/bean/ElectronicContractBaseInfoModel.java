/*
 * Aggregates one whole electronic lease: it inherits the flat header fields and adds references to
 * the lessor list, the tenant, the house, the rent rows and rent settings, both parties' fee
 * accounts, the fix-version list and the attachments. Each setter stores the reference it is
 * passed and each getter returns that same reference, so edits made through a returned list or
 * part show up in this object. Parts never set stay null, so a caller walking the tree must check
 * for null at each level.
 */
package com.belrario.finance.shop.rent.bean;

import java.util.List;

/**
 * 电子租约
 */
public class ElectronicContractBaseInfoModel extends ElectronicContractBaseInfo {

    /**
     * It declares no serialVersionUID, so Java serialization derives this class's ID from its
     * shape and adding or changing any member alters it, unlike the fixed ID of its superclass.
     */
    private List<ElectronicContractLessorInfo> lessorInfoList; // 出租方信息
    private ElectronicContractTenantryInfo tenantryInfo; // 承租方信息
    /**
     * Typed as the Model subclass of the house info, so the property-right list travels together
     * with the address fields.
     */
    private ElectronicContractHouseInfoModel houseInfo; // 房源信息
    private List<ElectronicContractRentCase> rentCaseList; // 租金信息
    private ElectronicContractRentCaseConfig rentCaseConfig; // 租金配置
    private ElectronicContractLessorAccount lessorAccount; // 出租方居间费账号信息
    private ElectronicContractTenantryAccount tenantryAccount; // 承租方居间费账号信息
    private List<ElectronicContractFixVersion> contractFixVersionList; // 补差模板
    private List<ElectronicContractAttach> attachList;

    public List<ElectronicContractLessorInfo> getLessorInfoList() {
        return lessorInfoList;
    }

    public void setLessorInfoList(List<ElectronicContractLessorInfo> lessorInfoList) {
        this.lessorInfoList = lessorInfoList;
    }

    public ElectronicContractTenantryInfo getTenantryInfo() {
        return tenantryInfo;
    }

    public void setTenantryInfo(ElectronicContractTenantryInfo tenantryInfo) {
        this.tenantryInfo = tenantryInfo;
    }

    public ElectronicContractHouseInfoModel getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(ElectronicContractHouseInfoModel houseInfo) {
        this.houseInfo = houseInfo;
    }

    public List<ElectronicContractRentCase> getRentCaseList() {
        return rentCaseList;
    }

    public void setRentCaseList(List<ElectronicContractRentCase> rentCaseList) {
        this.rentCaseList = rentCaseList;
    }

    public ElectronicContractRentCaseConfig getRentCaseConfig() {
        return rentCaseConfig;
    }

    public void setRentCaseConfig(ElectronicContractRentCaseConfig rentCaseConfig) {
        this.rentCaseConfig = rentCaseConfig;
    }

    public ElectronicContractLessorAccount getLessorAccount() {
        return lessorAccount;
    }

    public void setLessorAccount(ElectronicContractLessorAccount lessorAccount) {
        this.lessorAccount = lessorAccount;
    }

    public ElectronicContractTenantryAccount getTenantryAccount() {
        return tenantryAccount;
    }

    public void setTenantryAccount(ElectronicContractTenantryAccount tenantryAccount) {
        this.tenantryAccount = tenantryAccount;
    }

    public List<ElectronicContractFixVersion> getContractFixVersionList() {
        return contractFixVersionList;
    }

    public void setContractFixVersionList(List<ElectronicContractFixVersion> contractFixVersionList) {
        this.contractFixVersionList = contractFixVersionList;
    }

    public List<ElectronicContractAttach> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<ElectronicContractAttach> attachList) {
        this.attachList = attachList;
    }
}
