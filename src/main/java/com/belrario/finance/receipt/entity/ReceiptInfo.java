/*
 * Serializable bean that carries one receipt row's data to the receipt screens: identifiers and
 * numbers, the amount, payer and property text, pay mode and dates, reconciliation, write-off and
 * refund details, and flags that decide which action buttons a row shows. Every member is a plain
 * field with a getter and setter, so values pass through unchanged. The only logic is in
 * getAmount, which never returns null. Dates and most money values stay strings here and are
 * neither parsed nor checked.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReceiptInfo implements Serializable{
    private String id;
    private String insertDate;
    /**
     * May be null when never set or set to null; read it through getAmount, which substitutes
     * zero, rather than assuming the field holds a value.
     */
    private BigDecimal amount;
    private String paymentOrder;
    private String fundsName;
    private String payModeStr;
    private String propertyAddress;
    private String cusName;
    private String receiptNo;
    private String tradeNumber;
    /**
     * relationStatus and projectType are plain ints whose codes come from callers; nothing here
     * limits their range, and both are 0 until set.
     */
    private int relationStatus;
    private int projectType;
    /**
     * Java serialization of a ReceiptInfo also writes this object, so DqJson must itself be
     * Serializable whenever the field is non-null, or writing fails with NotSerializableException.
     */
    private DqJson dqJson;
    /**
     * The accessors are isDzsj and setDzsj, so JavaBeans-style tools see this flag as the property
     * "dzsj", not "isDzsj".
     */
    private boolean isDzsj;
    private boolean haveApproveDzsj;
    private boolean haveZc;
    private String czNumber;
    private boolean refundFlag;//退款标识
    /**
     * Refund and access amounts are kept as text, unlike amount, so any arithmetic needs the
     * caller to parse them first.
     */
    private String refundMoney;
    private String accessNumber;//介入金额订单
    private String accessMoney;//介入金额
    private String payDateStr;
    private boolean fundReview;//易售房收款小票区分资金和一手的
    /**
     * A separate flag from haveApproveDzsj despite the close name; each has its own getter and
     * setter, and this class does not keep them in step.
     */
    private boolean haveApproveDzs;
    private boolean btnDzsj;//显示对账数据按钮
    private String applyId;
    private boolean btnCz;//显示冲账按钮
    private boolean btnOpVou;//显示无凭证按钮
    private String fundId;//资金id
    private boolean btnRelaVou;//关联凭证按钮
    private String workerName;
    /**
     * A String rather than a boolean, so callers compare its text value.
     */
    private String haveDq;//易售房二手收款小票区分有没有对账数据
    private int dataVersion;//数据版本，0旧数据，1新数据，2虚拟小票
    private int receiveType;
    public String getApplyId() {
        return applyId;
    }
    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
    public String getFundId() {
        return fundId;
    }
    public void setFundId(String fundId) {
        this.fundId = fundId;
    }
    public String getRefundMoney() {
        return refundMoney;
    }
    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }
    public boolean isRefundFlag() {
        return refundFlag;
    }
    public void setRefundFlag(boolean refundFlag) {
        this.refundFlag = refundFlag;
    }
    public boolean isBtnRelaVou() {
        return btnRelaVou;
    }
    public void setBtnRelaVou(boolean btnRelaVou) {
        this.btnRelaVou = btnRelaVou;
    }

    public boolean isBtnDzsj() {
        return btnDzsj;
    }

    public void setBtnDzsj(boolean btnDzsj) {
        this.btnDzsj = btnDzsj;
    }
    public boolean isBtnCz() {
        return btnCz;
    }

    public void setBtnCz(boolean btnCz) {
        this.btnCz = btnCz;
    }
    public boolean isBtnOpVou() {
        return btnOpVou;
    }

    public void setBtnOpVou(boolean btnOpVou) {
        this.btnOpVou = btnOpVou;
    }
    public String getWorkerName() {
        return workerName;
    }
    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
    public boolean isHaveApproveDzsj() {
        return haveApproveDzsj;
    }
    public void setHaveApproveDzsj(boolean haveApproveDzsj) {
        this.haveApproveDzsj = haveApproveDzsj;
    }
    public boolean isHaveApproveDzs() {
        return haveApproveDzs;
    }
    public void setHaveApproveDzs(boolean haveApproveDzs) {
        this.haveApproveDzs = haveApproveDzs;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getInsertDate() {
        return insertDate;
    }
    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }
    /**
     * Returns BigDecimal.valueOf(0), zero with scale 0, when the field is null, so summing or
     * comparing receipts needs no null check; setAmount(null) still stores null, so the raw field
     * and this getter can differ.
     */
    public BigDecimal getAmount() {
        if (amount == null) {
            return BigDecimal.valueOf(0);
        }
        return amount;
    }
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
    public String getFundsName() {
        return fundsName;
    }

    public void setFundsName(String fundsName) {
        this.fundsName = fundsName;
    }
    public String getPayModeStr() {
        return payModeStr;
    }
    public void setPayModeStr(String payModeStr) {
        this.payModeStr = payModeStr;
    }
    public String getPaymentOrder() {
        return paymentOrder;
    }
    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }
    public String getPropertyAddress() {
        return propertyAddress;
    }
    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }
    public String getCusName() {
        return cusName;
    }
    public void setCusName(String cusName) {
        this.cusName = cusName;
    }
    public int getProjectType() {
        return projectType;
    }
    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
    public int getRelationStatus() {
        return relationStatus;
    }
    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public String getReceiptNo() {
		return receiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
    public DqJson getDqJson() {
        return dqJson;
    }
    public void setDqJson(DqJson dqJson) {
        this.dqJson = dqJson;
    }
    public String getAccessNumber() {
        return accessNumber;
    }
    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }
    public String getAccessMoney() {
        return accessMoney;
    }
    public void setAccessMoney(String accessMoney) {
        this.accessMoney = accessMoney;
    }
    public String getPayDateStr() {
        return payDateStr;
    }
    public void setPayDateStr(String payDateStr) {
        this.payDateStr = payDateStr;
    }

    public String getHaveDq() {
        return haveDq;
    }

    public void setHaveDq(String haveDq) {
        this.haveDq = haveDq;
    }

    public boolean isFundReview() {
        return fundReview;
    }

    public void setFundReview(boolean fundReview) {
        this.fundReview = fundReview;
    }
	public  boolean isDzsj() {
		return isDzsj;
	}
	public void setDzsj( boolean isDzsj) {
		this.isDzsj = isDzsj;
	}

    public boolean isHaveZc() {
        return haveZc;
    }

    public void setHaveZc(boolean haveZc) {
        this.haveZc = haveZc;
    }

    public String getCzNumber() {
        return czNumber;
    }

    public void setCzNumber(String czNumber) {
        this.czNumber = czNumber;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    /**
     * No range check: besides the three values listed on the field, any other int is stored as
     * given.
     */
    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
}
