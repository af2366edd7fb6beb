/*
 * Public-field holder whose booleans start false and strings null until assigned.
 */
package com.belrario.finance.receipt.entity;

public class DlkxYcjTipBean {
    public String tradeNumber,applyId,receiptNo,wymc,fundItemName;
    public boolean isDzsj;
    public String fundMoney,payerName;
    public boolean haveApproveDzsj,btnDzsj;
}
