/*
 * Serializable public-field detail of one receipt: header values plus lists of fund lines and
 * deposits.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;
import java.util.List;

public class ReceiptDetailBean implements Serializable{

    public String cwId;
    public String projectName;
    public String companyId;
    public String companyName;
    public int sourceType;
    public String tradeNumber;
    public String payMethod;
    public String projectId;
    public boolean editDepo;
    public boolean mainEdit;//控制主资金编辑按钮
    public String propertyAddress;
    public String payerType;
    public String mergeNumber;
    public String payerName;
    public int fundType;
    /**
     * Both lists start null, not empty, so readers must check for null before iterating.
     */
    public List<FundMainsBean> mains;
    public List<DeposBean> depos;
}
