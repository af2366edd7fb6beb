package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * One deposit row of a check-in funds post. localPath is the picked voucher image before upload,
 * fileId the uploaded one.
 */
public class CheckInFundJsonStrBean implements Serializable {

    private String id;
    private String incomepayDate;
    private String depositMoney;
    private String bankName;
    private String bankId;
    private String posNo;
    private String fileId;
    private String localPath;
    private String cardHolder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncomepayDate() {
        return incomepayDate;
    }

    public void setIncomepayDate(String incomepayDate) {
        this.incomepayDate = incomepayDate;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }
}
