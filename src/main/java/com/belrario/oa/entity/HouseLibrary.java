/*
 * A mutable holder for one record of ids, type codes and int flags, read and written through plain
 * getters and setters with no validation. lpId and hsCode are strings that stay null until set.
 * Every other field is an int defaulting to 0, so the flag-like fields (hcIsSold, hsIsKey, isOnly,
 * isRec) can hold any int, not only 0 or 1.
 */
package com.belrario.oa.entity;

public class HouseLibrary {

    /**
     * lpId is a String while dgId and fhId are ints, so comparing lpId values needs equals() and
     * may meet null, while the int ids compare with == and default to 0.
     */
    private String lpId;
    private int dgId;
    private int fhId;
    private int rsType;
    private int hsType;
    private String hsCode;
    /**
     * These four int flags get getIs...-style getters returning int, so code expecting boolean
     * accessors will not find isHcIsSold-style methods here.
     */
    private int hcIsSold;
    private int hsIsKey;
    private int isOnly;
    private int isRec;

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public int getDgId() {
        return dgId;
    }

    public void setDgId(int dgId) {
        this.dgId = dgId;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public int getHsType() {
        return hsType;
    }

    public void setHsType(int hsType) {
        this.hsType = hsType;
    }

    public String getHsCode() {
        return hsCode;
    }

    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    public int getHcIsSold() {
        return hcIsSold;
    }

    public void setHcIsSold(int hcIsSold) {
        this.hcIsSold = hcIsSold;
    }

    public int getHsIsKey() {
        return hsIsKey;
    }

    public void setHsIsKey(int hsIsKey) {
        this.hsIsKey = hsIsKey;
    }

    public int getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(int isOnly) {
        this.isOnly = isOnly;
    }

    public int getIsRec() {
        return isRec;
    }

    public void setIsRec(int isRec) {
        this.isRec = isRec;
    }
}
