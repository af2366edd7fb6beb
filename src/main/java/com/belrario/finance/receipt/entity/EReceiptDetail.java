/*
 * Serializable bean describing one electronic receipt: payer identity and contact, property, fund
 * amount and type, issuing company and opener, status and messages, and links for the seal image
 * and the PDF view. It has no logic; each setter overwrites its field and each getter returns it.
 * Amounts and dates are kept as text, so parsing and formatting belong to callers.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class EReceiptDetail implements Serializable {

    private String id;
    /**
     * Kept as a String, so no numeric check or rounding happens here; moneyLetter is a separate
     * field and is not derived from this one.
     */
    private String amount;
    private String fundName;
    private String fundType;
    private String remarks;
    private String companyId;
    private String opener;
    /**
     * Stored as free text; no date format is enforced.
     */
    private String openDate;
    private String receiptNo;
    /**
     * Reads 0 until set, since it is a primitive int.
     */
    private int vStatus;
    private String payerName;
    private String payerIdCard;
    private String propertyAddre;
    private String moneyLetter;
    private String fundTypeNo;// 	资金类型编码  JZJZ(净值根据自身需要转换)
    /**
     * An unset payerType reads 0, which is none of the codes listed beside it.
     */
    private int payerType;//缴纳人身份类型( 1-业主 3-客户 4-租客)
    /**
     * Defaults to false until setShowLogo is called.
     */
    private boolean showLogo;//	是否显示水印
    private String cmTitle;//信息标题
    private String payerPhone;
    /**
     * Primitive int, so an unset value is 0 rather than null.
     */
    private int payerIdType;
    /**
     * msg and approveMsg are independent strings; setting one leaves the other untouched.
     */
    private String msg;
    private String approveMsg;
    /**
     * URLs are stored verbatim; nothing here validates or resolves them.
     */
    private String sealUrl;//印章地址;
    private String viewUrl;//	PDF查看地址

    public String getApproveMsg() {
        return approveMsg;
    }

    public void setApproveMsg(String approveMsg) {
        this.approveMsg = approveMsg;
    }

    public String getSealUrl() {
        return sealUrl;
    }

    public void setSealUrl(String sealUrl) {
        this.sealUrl = sealUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public int getPayerIdType() {
        return payerIdType;
    }

    public void setPayerIdType(int payerIdType) {
        this.payerIdType = payerIdType;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayerIdCard() {
        return payerIdCard;
    }

    public void setPayerIdCard(String payerIdCard) {
        this.payerIdCard = payerIdCard;
    }

    public String getPropertyAddre() {
        return propertyAddre;
    }

    public void setPropertyAddre(String propertyAddre) {
        this.propertyAddre = propertyAddre;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getOpener() {
        return opener;
    }

    public void setOpener(String opener) {
        this.opener = opener;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getMoneyLetter() {
        return moneyLetter;
    }

    public void setMoneyLetter(String moneyLetter) {
        this.moneyLetter = moneyLetter;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    /**
     * The lowercase v after get keeps the JavaBean property name as vStatus, matching the field; a
     * method named getVStatus would give VStatus instead.
     */
    public int getvStatus() {
        return vStatus;
    }

    /**
     * Follows the same lowercase-v naming as getvStatus, so both accessors map to the property
     * vStatus.
     */
    public void setvStatus(int vStatus) {
        this.vStatus = vStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFundTypeNo() {
        return fundTypeNo;
    }

    public void setFundTypeNo(String fundTypeNo) {
        this.fundTypeNo = fundTypeNo;
    }

    public int getPayerType() {
        return payerType;
    }

    public void setPayerType(int payerType) {
        this.payerType = payerType;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }
}
