/*
 * Serializable record of one party to the contract, holding identity, contact and region fields as
 * Strings, plus a nested DlrBean for a second person.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 客户信息
 */
public class E_CustomerInfo implements Serializable{
    /**
     * Null unless whoever fills this object sets it, so reads need a null check.
     */
    public DlrBean dlr;
    public List<String> phoneNumbers;
    public String ppZjlx;//证件类型
    public String customerId;
    public String cityId;
    public String addr;
    public String idGatTxz;
    public String ppName;
    public String areaName;
    public String areaId;
    public String cityName;
    public String ppSex;
    public String provinceId;
    public String ppDhhm;
    public String pid;
    public String ppZj;
    public String provinceName;
    public String companyName;
    public String countryName;
    public String customerBh;
    public String authedMsg;
    public String zrfe;
    public String srfe;
    public String sfbrqs;
    public String csbh;
    public String csWorkerId;
    public String fe;
    public String ppYzkhLx; //客户类型(业主、客户)
    public String yyzzhm; //营业执照编号
    /**
     * Static nested class, so it holds no reference to an outer E_CustomerInfo and can be
     * serialized on its own; its fields repeat a subset of the outer identity and contact fields.
     */
    public static class DlrBean implements Serializable{
        public String cityId;
        public String addr;
        public String idGatTxz;
        public String ppName;
        public String areaName;
        public String areaId;
        public String cityName;
        public String ppSex;
        public String provinceId;
        public String ppDhhm;
        public String ppZj;
        public String provinceName;
        public String authedMsg;
        public String customerId;
        public String customerBh;
        public List<String> phoneNumbers;
        public String ppZjlx;
    }
}
