/*
 * Serializable house record whose fields are public Strings, except two string lists and one flag.
 * cleanHtData blanks a fixed subset of contract-related fields to empty strings and empties the
 * two lists in place, while setData copies that same subset from another instance. Location and
 * listing fields such as lpId, cityId, fhMc, floor and the room counts are outside that subset, so
 * both methods leave them untouched, as they do isPerfect.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 房源信息
 */
public class EHouseInfo implements Serializable {
    public String fczdz;
    public String yfczh;  //原房产证号
    public String sfhsCqzt;
    public String czzt;  //出租状态
    public String fycxw;
    public String fybh;  //房源编号
    public String wyyt;  //物业用途
    public String zzlx;  //住宅类型
    public String jzmj; //建筑面积
    public String tnmj; //套内面积
    public String tdqStartDate;  //土地权起始使用日期
    public String tdqEndDate;  //土地权截止使用日期
    public String jgDate;  //竣工日期
    public String wyCompany;  //物业公司
    public String wyMoney;  //物业费用
    public String lpId;  //楼盘id
    public String lpMc; //楼盘名称
    public String areaId;
    public String areaName;
    public String cityId;  //城市id
    public String cityName;  //城市名称
    public String fhId;  //房号id
    public String dgId;
    public String pqId;  //片区id
    public String pqName;  //片区名称
    public String fhMc;  //房号名称
    public String dgMc;
    public String slfs;
    public String qdfwHtDay;  //签订房屋合同天数
    public String hqdkDay;  //获取贷款天数
    public String czslDay;
    public String gzsx;
    public String wyxz;  //物业性质
    public String zlhtbh;  //租赁合同编号
    public String rentMoney;  //租金
    public String zyStartDate;
    public String zyEndDate;
    public String zlhtWay;  //租赁合同方式
    public String hkqcDay;
    public List<String> slfyKh;
    public List<String> slfyYz;
    public String cqzk; //房源产权状况
    public String floor;   //楼层
    public String cx;
    public String ktsl;
    public String wssl;
    public String ytsl;
    public String fjsl;
    public boolean isPerfect;
    public String cfsl;
    /**
     * Fields are set to empty strings, not null, so code reading them afterwards can call String
     * methods on them without a null check.
     */
    public void cleanHtData(){
        this.fczdz="";
        this.yfczh="";
        this.sfhsCqzt="";
        this.czzt="";
        this.fycxw="";
        this.fybh="";
        this.wyyt="";
        this.zzlx="";
        this.jzmj="";
        this.tnmj="";
        this.tdqStartDate="";
        this.tdqEndDate="";
        this.jgDate="";
        this.wyCompany="";
        this.wyMoney="";
        this.cqzk="";
        this.slfs="";
        this.qdfwHtDay="";
        this.hqdkDay="";
        this.czslDay="";
        this.gzsx="";
        this.wyxz="";
        this.zlhtbh="";
        this.zyStartDate="";
        this.zyEndDate="";
        this.rentMoney="";
        this.zlhtWay="";
        this.hkqcDay="";
        // The lists are cleared in place, not replaced, so any other holder of the same list
        // instance, such as one shared through setData, sees it emptied too; a null list is left
        // null.
        if(this.slfyKh!=null){
            this.slfyKh.clear();
        }
        if(this.slfyYz!=null){
            this.slfyYz.clear();
        }
    }
    /**
     * Copies references only: strings are immutable, but slfyKh and slfyYz become the same list
     * objects as in data, so a later cleanHtData on either instance empties both. data must be
     * non-null or this throws NullPointerException.
     */
    public void setData(EHouseInfo data){
        this.fczdz = data.fczdz;
        this.yfczh= data.yfczh;
        this.sfhsCqzt= data. sfhsCqzt;
        this.czzt= data. czzt;
        this.fycxw= data. fycxw;
        this.fybh= data. fybh;
        this.wyyt= data. wyyt;
        this.zzlx= data. zzlx;
        this.jzmj= data. jzmj;
        this.tnmj= data. tnmj;
        this.tdqStartDate= data. tdqStartDate;
        this.tdqEndDate= data. tdqEndDate;
        this.jgDate= data. jgDate;
        this.wyCompany= data. wyCompany;
        this.wyMoney= data. wyMoney;
        this.cqzk= data.cqzk;
        this.slfs= data.slfs;
        this.qdfwHtDay= data.qdfwHtDay;
        this.hqdkDay= data.hqdkDay;
        this.czslDay= data.czslDay;
        this.gzsx= data.gzsx;
        this.wyxz= data. wyxz;
        this.zlhtbh= data. zlhtbh;
        this.zyStartDate= data. zyStartDate;
        this.zyEndDate= data. zyEndDate;
        this.rentMoney= data.rentMoney;
        this.zlhtWay= data.zlhtWay;
        this.hkqcDay= data.hkqcDay;
        this.slfyKh= data.slfyKh;
        this.slfyYz= data.slfyYz;
    }
}
