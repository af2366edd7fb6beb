/*
 * Carries one agent's profile as a mutable bean whose eleven fields are all strings, each with a
 * plain getter and setter that store and return the value unchanged. No field is checked or
 * converted, so counts, years and rates arrive and leave as text, and every field is null until
 * its setter runs.
 */
package com.belrario.oa.client.activity.entity;

/**
 * 代理人信息
 */
public class AgentEntity {
    private String workerId;
    private String workerName;
    private String branchName;
    private String jobScope;
    private String startCooperate;
    private String receiveCooperate;
    private String workerYear;
    private String showPhone;
    private String gradeArea;
    /**
     * Kept as text, so a rate such as "98%" or "0.98" is returned exactly as given; any arithmetic
     * needs the caller to parse it first.
     */
    private String lookGoodRate;
    /**
     * A count held as a String rather than an int, so an absent value reads as null instead of 0.
     */
    private String cjCount;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getJobScope() {
        return jobScope;
    }

    public void setJobScope(String jobScope) {
        this.jobScope = jobScope;
    }

    public String getStartCooperate() {
        return startCooperate;
    }

    public void setStartCooperate(String startCooperate) {
        this.startCooperate = startCooperate;
    }

    public String getReceiveCooperate() {
        return receiveCooperate;
    }

    public void setReceiveCooperate(String receiveCooperate) {
        this.receiveCooperate = receiveCooperate;
    }

    public String getWorkerYear() {
        return workerYear;
    }

    public void setWorkerYear(String workerYear) {
        this.workerYear = workerYear;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getGradeArea() {
        return gradeArea;
    }

    public void setGradeArea(String gradeArea) {
        this.gradeArea = gradeArea;
    }

    public String getLookGoodRate() {
        return lookGoodRate;
    }

    public void setLookGoodRate(String lookGoodRate) {
        this.lookGoodRate = lookGoodRate;
    }

    public String getCjCount() {
        return cjCount;
    }

    public void setCjCount(String cjCount) {
        this.cjCount = cjCount;
    }
}
