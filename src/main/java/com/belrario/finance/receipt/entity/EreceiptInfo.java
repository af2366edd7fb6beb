/*
 * Serializable row summarising one issued electronic receipt: its trade and receipt numbers,
 * opener, payer, amount, item text, status strings, and flags for a recharge button and the source
 * type. Values are held as given; the class only stores and returns them. The status text is
 * reachable through two accessor pairs that share one field.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class EreceiptInfo implements Serializable {

    private String czNumber;//OpFzNumber or OpFsNumber	充值编码
    /**
     * An unset sourceType reads 0 because the field is a primitive int.
     */
    private int sourceType;//0分幅拆分，1分账拆分，2直接使用
    private String projectId;//项目Id	string
    /**
     * Defaults to false until setCzBtn is called.
     */
    private boolean czBtn;//按钮是否显示充值
    private String openerId;//	开票人Id	string
    private String tradeNumber;//交易单号	string
    private String openerName;//	开票人	string
    private String paymentOrder;//	商品名称	string
    private String receiptNo;//	电子凭证编号	string
    /**
     * A plain String, so the format noted beside it is not checked here.
     */
    private String openerDate;//	开票日期	yyyy-MM-dd
    private String payerName;//	缴纳人	string
    /**
     * Money is kept as text; callers must parse it before doing any arithmetic.
     */
    private String fundMoney;//	金额	string
    private String fundItemsOther;//	交易项目	string
    private String vStatusStr;//	领取状态	string
    private String depositState;

    public String getCzNumber() {
        return czNumber;
    }

    public void setCzNumber(String czNumber) {
        this.czNumber = czNumber;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public boolean isCzBtn() {
        return czBtn;
    }

    public void setCzBtn(boolean czBtn) {
        this.czBtn = czBtn;
    }

    public String getOpenerId() {
        return openerId;
    }

    public void setOpenerId(String openerId) {
        this.openerId = openerId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getOpenerName() {
        return openerName;
    }

    public void setOpenerName(String openerName) {
        this.openerName = openerName;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getOpenerDate() {
        return openerDate;
    }

    public void setOpenerDate(String openerDate) {
        this.openerDate = openerDate;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getFundMoney() {
        return fundMoney;
    }

    public void setFundMoney(String fundMoney) {
        this.fundMoney = fundMoney;
    }

    public String getFundItemsOther() {
        return fundItemsOther;
    }

    public void setFundItemsOther(String fundItemsOther) {
        this.fundItemsOther = fundItemsOther;
    }

    /**
     * Under JavaBean naming this pair exposes the property VStatusStr, while getvStatusStr below
     * exposes vStatusStr; both read and write the same field, so a bean-based serializer can see
     * two names for one value.
     */
    public String getVStatusStr() {
        return vStatusStr;
    }

    public void setVStatusStr(String vStatusStr) {
        this.vStatusStr = vStatusStr;
    }

    /**
     * Either getter returns the same string, whichever setter wrote it last.
     */
    public String getvStatusStr() {
        return vStatusStr;
    }

    public void setvStatusStr(String vStatusStr) {
        this.vStatusStr = vStatusStr;
    }

    public String getDepositState() {
        return depositState;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }
}
