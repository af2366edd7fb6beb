/*
 * Serializable set of public limits, holding minimum and maximum counts plus a default maximum day
 * span. Each field has a default that the constructors can override.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * 初始化参数
 */
public class EInitData implements Serializable {
    public int cqrMinNumber=2;//产权人最小数量
    public int cqrMaxNumber=5;//产权人最大数量
    public int fczMaxNumber=5;//房产证最大数量
    public int sfzMaxNumber=5;//身份证最大数量
    public int wtsMaxNumber=5;//委托书最大数量
    public int endDataMaxDays=90;//委托到期时间默认最大天数
    public int yyzzMaxNumber=5;//营业执照最大数量
    public int frsfMaxNumber=5;//法人身份证最大数量

    public EInitData(){}
    /**
     * The arguments run in order cqrMin, cqrMax, fcz, wts, endDataMaxDays, yyzz, frsf.
     * sfzMaxNumber has no argument and keeps its default of 5, so new EInitData(1,3,4,2,30,5,5)
     * still leaves it at 5.
     */
    public EInitData(int cqrMinNumber,int cqrMaxNumber,int fczMaxNumber,int wtsMaxNumber,
                     int endDataMaxDays,int yyzzMaxNumber,int frsfMaxNumber) {
        this.cqrMinNumber=cqrMinNumber;
        this.cqrMaxNumber=cqrMaxNumber;
        this.fczMaxNumber=fczMaxNumber;
        this.wtsMaxNumber=wtsMaxNumber;
        this.endDataMaxDays=endDataMaxDays;
        this.yyzzMaxNumber=yyzzMaxNumber;
        this.frsfMaxNumber=frsfMaxNumber;
    }
}
