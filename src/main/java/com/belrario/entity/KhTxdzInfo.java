/*
 * Serializable holder for one address: a free-text address plus three pairs of fields for
 * province, city and district, as their comments label them. Each field is set and read
 * separately, and no link is kept between a field and its partner.
 */
package com.belrario.entity;

import java.io.Serializable;

public class KhTxdzInfo implements Serializable {
    private String ppAddr; //地址

    private String ppSf; //省份id
    private String ppSfC; //省份大小写
    private String ppCs; //城市id
    private String ppCsC; //城市大小写
    /**
     * Nothing here substitutes a default when the district pair is null, so readers must handle
     * that case themselves.
     */
    private String ppCq; //区域id 可能为空
    private String ppCqC; //区域id 可能为空

    public String getPpSf() {
        return ppSf;
    }

    public void setPpSf(String ppSf) {
        this.ppSf = ppSf;
    }

    public String getPpSfC() {
        return ppSfC;
    }

    public void setPpSfC(String ppSfC) {
        this.ppSfC = ppSfC;
    }

    public String getPpCs() {
        return ppCs;
    }

    public void setPpCs(String ppCs) {
        this.ppCs = ppCs;
    }

    public String getPpCsC() {
        return ppCsC;
    }

    public void setPpCsC(String ppCsC) {
        this.ppCsC = ppCsC;
    }

    public String getPpCq() {
        return ppCq;
    }

    public void setPpCq(String ppCq) {
        this.ppCq = ppCq;
    }

    public String getPpCqC() {
        return ppCqC;
    }

    public void setPpCqC(String ppCqC) {
        this.ppCqC = ppCqC;
    }

    public String getPpAddr() {
        return ppAddr;
    }

    public void setPpAddr(String ppAddr) {
        this.ppAddr = ppAddr;
    }
}
