/*
 * Serializable public-field record of one fund line; its booleans start false, projectType 0 and
 * its strings null until a caller or deserializer assigns them.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class FundMainsBean implements Serializable{
    public String applyId;

    public String amount;

    public String fundsName;

    public String paymentOrder;

    public String receiptNo;

    public String fundId;

    public int projectType;
    public boolean isDzsj;
    public boolean haveApproveDzsj;
    public String fundStatusStr;
    public boolean refundFalg;
    public String voucherId;
    public boolean btnCz;
    public boolean btnDzsj;
}
