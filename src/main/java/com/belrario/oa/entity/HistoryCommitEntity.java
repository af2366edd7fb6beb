/*
 * A plain mutable holder for four strings, two more strings declared further down, and six boolean
 * flags. It has no behaviour beyond reading and writing them, and nothing is validated, so strings
 * may be null or empty and flags stay false until set. Four flags (isZDF, isPF, isXMF, isHZF) each
 * have two accessor pairs over the same field, so a value written through one pair is read back
 * through the other.
 */
package com.belrario.oa.entity;

public class HistoryCommitEntity {
    private String id;
    private String cjj;
    private String cjlpmc;

    /**
     * This pair and isIsZDF/setIsZDF further down read and write the same isZDF field.
     */
    public boolean isZDF() {
        return isZDF;
    }

    public void setZDF(boolean ZDF) {
        isZDF = ZDF;
    }

    public boolean isPF() {
        return isPF;
    }

    public void setPF(boolean PF) {
        isPF = PF;
    }

    public boolean isXMF() {
        return isXMF;
    }

    public void setXMF(boolean XMF) {
        isXMF = XMF;
    }

    public boolean isHZF() {
        return isHZF;
    }

    public void setHZF(boolean HZF) {
        isHZF = HZF;
    }

    public boolean isZkpf() {
        return isZkpf;
    }

    public void setZkpf(boolean zkpf) {
        isZkpf = zkpf;
    }

    /**
     * isZkpf and isSxf have only this single accessor pair each, unlike the other four flags.
     */
    public boolean isSxf() {
        return isSxf;
    }

    public void setSxf(boolean sxf) {
        isSxf = sxf;
    }

    /**
     * Fields declared after their accessors behave the same as if declared first; declaration
     * order has no effect here.
     */
    private boolean isZDF;
    private boolean isPF;
    private boolean isXMF;
    private boolean isHZF;
    private boolean isZkpf;
    private boolean isSxf;

    public String getHxss() {
        return hxss;
    }

    public void setHxss(String hxss) {
        this.hxss = hxss;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public String getFymj() {
        return fymj;
    }

    public void setFymj(String fymj) {
        this.fymj = fymj;
    }

    private String hxss;
    private String fymj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Second accessor pair for isZDF, sharing the field with isZDF()/setZDF above; the same holds
     * for isIsPF, isIsXMF and isIsHZF.
     */
    public boolean isIsZDF() {
        return isZDF;
    }

    public void setIsZDF(boolean isZDF) {
        this.isZDF = isZDF;
    }

    public boolean isIsPF() {
        return isPF;
    }

    public void setIsPF(boolean isPF) {
        this.isPF = isPF;
    }

    public boolean isIsXMF() {
        return isXMF;
    }

    public void setIsXMF(boolean isXMF) {
        this.isXMF = isXMF;
    }

    public String getCjlpmc() {
        return cjlpmc;
    }

    public void setCjlpmc(String cjlpmc) {
        this.cjlpmc = cjlpmc;
    }

    public String getCjrq() {
        return cjrq;
    }

    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }

    private String cjrq;

    public boolean isIsHZF() {
        return isHZF;
    }

    public void setIsHZF(boolean isHZF) {
        this.isHZF = isHZF;
    }
}
