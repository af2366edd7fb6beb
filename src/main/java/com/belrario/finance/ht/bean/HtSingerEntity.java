package com.belrario.finance.ht.bean;

import java.io.Serializable;

/**
 * 签约人：status 0 未邀请、7 待签署、8 已签署、9 已过期、3 已作废；customerType 1 买方、2 卖方
 */
public class HtSingerEntity implements Serializable {

    public String signerId;    //签约人id
    public String name;        //签约人姓名
    public String tel;         //签约人手机号
    public int status;         //签约状态
    public int customerType;   //客户类型

    public String getSignerId() {
        return signerId;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public int getStatus() {
        return status;
    }
}
