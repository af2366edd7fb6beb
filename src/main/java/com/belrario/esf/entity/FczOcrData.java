/*
 * Holds a set of text values plus fczType, fczYear and fczCode, each behind a getter and setter.
 * The class stores whatever it is given and does nothing with it.
 */
package com.belrario.esf.entity;

public class FczOcrData {
    private String gyqk;
    private String cqr;
    private String jzmj;
    private String synx;
    private String grrq;
    private String djj;
    private String fczh;
    /**
     * The only boxed field, so it can be null. It shouldn't be auto-unboxed into an int without a
     * null check, or a NullPointerException results.
     */
    private Integer fczType;
    /**
     * fczYear and fczCode are set separately from fczh. Nothing here splits fczh into them or
     * rebuilds it from them, so the three may disagree.
     */
    private String fczYear;
    private String fczCode;
    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getSynx() {
        return synx;
    }

    public void setSynx(String synx) {
        this.synx = synx;
    }

    public String getGrrq() {
        return grrq;
    }

    public void setGrrq(String grrq) {
        this.grrq = grrq;
    }

    public String getDjj() {
        return djj;
    }

    public void setDjj(String djj) {
        this.djj = djj;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public Integer getFczType() {
        return fczType;
    }

    public void setFczType(Integer fczType) {
        this.fczType = fczType;
    }

    public String getFczYear() {
        return fczYear;
    }

    public void setFczYear(String fczYear) {
        this.fczYear = fczYear;
    }

    public String getFczCode() {
        return fczCode;
    }

    public void setFczCode(String fczCode) {
        this.fczCode = fczCode;
    }
}
