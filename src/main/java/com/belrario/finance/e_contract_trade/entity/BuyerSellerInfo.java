/*
 * Mutable, serializable holder for one side of the deal: a list of E_CustomerInfo parties plus one
 * bank account, an email, and the account address kept both as ids and as display names.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 买卖双方信息
 */
public class BuyerSellerInfo implements Serializable {
    public List<E_CustomerInfo> list;
    public String accountName;
    public String bankName;
    public String cardNumber;
    public String emailAddr;
    public String accountAddrArea;
    public String accountAddrProvince;
    public String accountAddrCity;
    public String accountAddrAreaName;
    public String accountAddrProvinceName;
    public String accountAddrCityName;
    public String signerIndex ;
    public boolean isPerfect ;
}
