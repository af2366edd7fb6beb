/*
 * Serializable bean of seven String fields: three pairs, ppSf with ppSfC, ppCs with ppCsC and ppCq
 * with ppCqC, plus ppAddr. Each setter writes only its own field, so only callers keep the two
 * members of a pair consistent.
 */
package com.belrario.entity;

import java.io.Serializable;

/**
 * Every field is a String, so default serialization needs nothing extra.
 */
public class YzTxdzInfo implements Serializable {
    private String ppSf;
    private String ppSfC;
    private String ppCs;
    private String ppCsC;
    private String ppCq;
    private String ppCqC;
    private String ppAddr;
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
