package com.belrario.finance.receipt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A submitted receipt body (the msgBody JSON), read back to refill the form for another payment.
 */
public class AgainRec implements Serializable {

    private String tradeNumber;
    private String projectName;
    private int projectId;
    private String cusName;
    private String cjType;
    private List<FundsItem> fundsItemList;
    private String amount;
    private String companyId;
    private String companyName;
    private String payerType;
    private int payMode;
    private String callBack;
    private String fundsItemName;
    private String fundsItemId;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCjType() {
        return cjType;
    }

    public void setCjType(String cjType) {
        this.cjType = cjType;
    }

    public List<FundsItem> getFundsItemList() {
        return fundsItemList;
    }

    public void setFundsItemList(List<FundsItem> fundsItemList) {
        this.fundsItemList = fundsItemList;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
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
}
