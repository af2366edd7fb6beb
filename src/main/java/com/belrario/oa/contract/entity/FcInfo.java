/*
 * Public fields with no accessors; unlike ContractListEntity, certificateStatus and purchaseDate
 * here are Strings.
 */
package com.belrario.oa.contract.entity;

/*-----------房产证相关信息-----------*/
public class FcInfo {

    public String regPrice;
    public String certificateNo;
    public String transferGuideAmount;
    public String certificateStatus;
    public int certificateNoType;
    public String code;
    public String purchaseDate;

}
