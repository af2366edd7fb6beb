/*
 * Mutable bean carrying one check-in fund submission: identifying strings for the trade and the
 * operator, an optional nested CautionJsonBean, and a list of CheckInFundJsonStrBean entries.
 * Every setter stores its value and every getter returns it unchanged.
 */
package com.belrario.finance.receipt.entity;

import java.util.List;

public class CheckInFundPostBean {

    /**
     * Holds a nested object rather than text, and stays null until setCautionJson is called.
     */
    private CautionJsonBean cautionJson;
    private String mergeReceiptNo;
    private String tradeNumber;
    private String workerId;
    private String tradeType;
    /**
     * Despite the name this is a List of beans; getJsonStr returns this same list reference, so
     * changes made through it show up in this bean.
     */
    private List<CheckInFundJsonStrBean> jsonStr;

    public CautionJsonBean getCautionJson() {
        return cautionJson;
    }

    public void setCautionJson(CautionJsonBean cautionJson) {
        this.cautionJson = cautionJson;
    }

    public String getMergeReceiptNo() {
        return mergeReceiptNo;
    }

    public void setMergeReceiptNo(String mergeReceiptNo) {
        this.mergeReceiptNo = mergeReceiptNo;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public List<CheckInFundJsonStrBean> getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(List<CheckInFundJsonStrBean> jsonStr) {
        this.jsonStr = jsonStr;
    }
}
