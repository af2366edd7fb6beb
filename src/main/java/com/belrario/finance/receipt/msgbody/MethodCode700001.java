/*
 * Carries thirteen values that the constructor sets: worker, project, customer, funds-item and
 * other-party names and ids, an amount, and integer pay and receive settings. Each value has a
 * plain getter and setter that store and return it unchanged, with no checks or conversion, so the
 * object reads back exactly what the caller put in.
 */
package com.belrario.finance.receipt.msgbody;

/**
 * 数据上传 entity
 */
public class MethodCode700001 {

    /**
     * Arguments are assigned by position, and five String parameters sit side by side at the end
     * (otherName through projectName), so swapping two of them still compiles and silently stores
     * values in the wrong fields.
     */
    public MethodCode700001(String workerId, String workerName, int payOther, int projectType, String amount, int payMode, int receiveType, int projectId, String otherName,String cusName,String fundsItemName,String fundsItemId,String projectName) {
        this.workerId = workerId;
        this.workerName = workerName;
        this.payOther = payOther;
        this.projectType = projectType;
        this.amount = amount;
        this.payMode = payMode;
        this.receiveType = receiveType;
        this.projectId = projectId;
        this.otherName = otherName;
        this.cusName = cusName;
        this.fundsItemName = fundsItemName;
        this.fundsItemId = fundsItemId;
        this.projectName = projectName;
    }

    /**
     * Set independently of projectId; nothing here keeps the name and the numeric id consistent
     * with each other.
     */
    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getFundsItemName() {
        return fundsItemName;
    }

    public void setFundsItemName(String fundsItemName) {
        this.fundsItemName = fundsItemName;
    }

    public String getFundsItemId() {
        return fundsItemId;
    }

    public void setFundsItemId(String fundsItemId) {
        this.fundsItemId = fundsItemId;
    }

    /**
     * These four fields are declared after the constructor that assigns them, which Java allows;
     * the constructor still sets all four.
     */
    private String otherName;
    private String cusName;
    private String fundsItemName;
    private String fundsItemId;

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }


    private String workerId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    private String workerName;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    private int payOther;

    public int getPayOther() {
        return payOther;
    }

    public void setPayOther(int payOther) {
        this.payOther = payOther;
    }

    private int projectType;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    /**
     * Kept as text rather than a number, so no parsing or rounding happens here; a value like
     * "12.50" is returned exactly as given.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private int payMode;

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    private int receiveType;

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * An int, whereas fundsItemId is a String, so callers pass the two kinds of id in different
     * forms.
     */
    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

}
