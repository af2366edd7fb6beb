/*
 * Root serializable record of one e-contract, grouping both inform forms, the house info, owner
 * and customer info, cost terms and service info; each nested field starts null.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

public class EContractBean implements Serializable{
    public KhInform khInform;//客户告知书{}
    public YzInform yzInform;//业主告知书{}
    public EHouseInfo houseInfo;//房源信息
    public BuyerSellerInfo yzInfo;//业主信息{}
    public BuyerSellerInfo khInfo;//客户信息{}
    public CostInfo htInfo;//合同信息{}
    public JjfwInfo jjfwInfo;//居间服务{}
    public int qsfs;
    public String xgnr;
    public String note;
}
