/*
 * Serializable list-row model with only public fields. status uses the codes noted below, and
 * money is a double while the text values are strings.
 */
package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

public class ElectronicReceiptListEntity implements Serializable {
    //0:待待审核 1:已驳回 2:审核中 3:已开立
    public int status;
    public int depositState;
    public String fundName;
    public double money;
    public String receiptNo;
    public String openDate;
    public String openerName;
    public String id;
    public String payerName;
    public String propertyAddrd;
}
