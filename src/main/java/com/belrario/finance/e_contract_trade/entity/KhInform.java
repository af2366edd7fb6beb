/*
 * Serializable customer disclosure form whose answers are all Strings, so yes/no and numeric
 * answers are stored as text and interpreted by whatever reads them; isPerfect is the only
 * boolean.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

/**
 * 客户告知书
 */
public class KhInform implements Serializable {
    public String dksfjq;  //贷款是否结清
    public String gmrxm;  //购买人姓名
    public String gmrzjh;  //购买人证件号
    public String sfgjjdk;  //是否公积金贷款
    public String khfcqk;
    public String khfcts;  //客户房产套数
    public String sfljjbtj;
    public String khsftzydsf;
    public String khsfsmckj;
    public String khsfsmsfbz;
    public String khsfxgzs;
    public String khsfydk;   //客户是否有贷款
    public String khsfsmfwxx;
    public String khsfljxx;
    public String khsfjsfx;   //客户是否接受风险
    public String khsfjsfybm;
    public String wjqdksl;
    public String sffcwyy;
    public String sfsdkf;
    public String khsfsmbkkl;
    public String szgfzzqk;
    public String khsfcsfwp;
    public String khsfcnbrcg;
    public String tzyzDay;
    public String ydgfzzqk;
    public String sfygfzz;
    public String sfydkjl;
    public String sfsmcdhg;
    public String sfsmxgyx;
    /**
     * toastStr sits among the form answers, but nothing here fills or reads it.
     */
    public String toastStr;
    public boolean isPerfect;
}
