/*
 * Serializable owner disclosure form, paired in EContractBean with the customer form. Every
 * answer, amount and date is held as a String, and only isPerfect is typed as boolean.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

/**
 * 业主告知书
 */
public class YzInform implements Serializable {
    public String yzfcfs;
    public String yzfcts;  //业主房产套数
    public String yzType;
    public String sfgyrty;  //是否共有人同意
    public String sfyzwt;
    public String sfsmwfsl;
    public String dyqkye;  //抵押欠款余额
    public String qkdyje;
    /**
     * fczdz repeats the field name used by EHouseInfo, but nothing here links the two; copying
     * between them is up to the caller.
     */
    public String fczdz;  //房产地址
    public String sfmwn;
    public String fcqtfs;
    public String zrcwsl;
    public String zrcwlx;
    public String zrcwcqzh;
    public String fwgffpje;
    /**
     * Dates such as this one, jfDate, fwgmDate and fwwqhtDate are Strings with no format enforced
     * here, so their format depends on whoever fills them.
     */
    public String qsfptxDate;
    public String fwqsfpje;
    public String qjje;
    public String sfyfqyxgm;
    public String jfDate;
    public String fwglsfyq;
    public String fwgmDate;  //房屋购买日期
    public String fwwqhtDate;
    public String fwczDate;
    public String fwdjDate;
    public String fwcqzk;  //房屋产权状况
    public String zrcwbh;
    public String qtdksl;
    public String qtcsqk;
    public String qthxqk;
    public String qtdzzrsx;
    public String tzkhDay;
    public String wkzrDay;
    public String fwsfcf;
    public String fwhx;  //房屋户型
    public String fwlc;  //房屋楼层
    public String fwcqqk;  //房屋产权情况
    public String yzsfljxx;
    public String yzsftzydsf;
    public String yzsfcnbrcg;
    public String yzsfcsfwp;
    public String yzsfsmfwxx;
    public String yzsfjsfx;
    public String yzsfjsfybm;
    public String yzsfyf;
    public String sfyqtdk; //是否有其他贷款
    public String sfcsfczm;
    public String sfjqfcs;
    public String sfyzy;
    public String fwsffssw;
    public String fwsfmwwy;
    public String fwsffdcw;
    public String sfwyqf;
    public String fwsfspf;
    public String fwsfyq;
    public String fwsfls;
    public String fwsfwj;
    public String fwsfgz;
    public String fwsfydy;
    public String sfbzwjlk;
    public String yzsfsmsfbz;
    public String yzsfsmckj;
    public String sfwyfc;
    public String yzsfxgzs;
    public String yzsfsmbkkl;
    public boolean isPerfect;
    /**
     * toastStr sits after isPerfect and is an ordinary String field that defaults to null.
     */
    public String toastStr;
}
