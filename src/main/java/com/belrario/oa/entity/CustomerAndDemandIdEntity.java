/*
 * Carries four string identifiers together: customer, demand, cooperate and cooperate worker. The
 * only constructor takes all four, and setters can replace any of them later; nothing is
 * validated, so any of them may be null.
 */
package com.belrario.oa.entity;

public class CustomerAndDemandIdEntity {
    private String customerId;
    private String demandId;
    private String cooperateId;
    private String cooperateWorkerId;

    /**
     * All four arguments are Strings, so swapping two of them at a call site still compiles. Keep
     * the order customer, demand, cooperate, cooperate worker.
     */
    public CustomerAndDemandIdEntity(String customerId, String demandId, String cooperateId, String cooperateWorkerId) {
        this.customerId = customerId;
        this.demandId = demandId;
        this.cooperateId = cooperateId;
        this.cooperateWorkerId = cooperateWorkerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getCooperateId() {
        return cooperateId;
    }

    public void setCooperateId(String cooperateId) {
        this.cooperateId = cooperateId;
    }

    public String getCooperateWorkerId() {
        return cooperateWorkerId;
    }

    public void setCooperateWorkerId(String cooperateWorkerId) {
        this.cooperateWorkerId = cooperateWorkerId;
    }
}
