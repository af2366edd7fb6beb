/*
 * checkOwner is false until set, and rsType is a String here while ContractListEntity holds rsType
 * as Integer.
 */
package com.belrario.oa.contract.entity;

public class FhInfo {
    private boolean checkOwner;
    private String rsType;

    public boolean isCheckOwner() {
        return checkOwner;
    }

    public void setCheckOwner(boolean checkOwner) {
        this.checkOwner = checkOwner;
    }

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }
}
