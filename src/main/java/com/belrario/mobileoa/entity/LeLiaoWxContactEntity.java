/*
 * Groups public boolean switches, each false until assigned, plus one string field. There are no
 * accessors, so callers read and write the fields directly.
 */
package com.belrario.mobileoa.entity;

public class LeLiaoWxContactEntity {

    //培训
    public boolean drillStatus;
    //特殊
    public boolean specialStatus;
    //不可利用
    public boolean uniqueStatus;
    //推荐
    public boolean referStatus;
    //成交推荐
    public boolean customerReferStatus;
    //是否开启@规则特例
    public boolean groupAtStatus;
    /*
    * 客户跟进提醒
    * */
    public boolean remindStatus;

    /*
    * 是否开启预约
    * */

    public boolean reserveStatus;

    //重复，是否开启
    public boolean status;

    //是否已绑定
    public boolean bindStatus;

    public boolean msgStatus;

    public String specialOpenDayOfWeek;

}
