package com.belrario.finance.ht.bean;

import java.io.Serializable;

/**
 * Holds one contract's sections. khInfo and yzInfo share one type, and HtKhYzInfo.check takes a
 * PeopleInfoType to pick buyer or seller rules.
 */
public class HtInfoBean implements Serializable {
    public String note;// 交易说明
    public HtHouseInfo houseInfo;// 房屋信息
    public HtFeiInfo htInfo;// 费用信息
    public HtKhYzInfo khInfo;// 客户信息
    public HtKhYzInfo yzInfo;// 业主信息
    public HtServiceInfo jjfwInfo;// 经纪服务信息
    public HtJyjdInfo jyInfo;// 交易节点信息
    public HtKhInfoInform khInfoInform;// 客户知情说明信息
    public HtYzInfoInform yzInfoInform;// 业主知情说明信息
    public int isZn = 1; // 是否智能合同，默认是
    public String cjId; // 系统id


}
