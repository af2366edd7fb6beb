package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

/**
 * 居间服务信息
 */
public class JjfwInfo implements Serializable {
    public String companyName;    //公司名称
    public String bazshm;         //备案证书号码
    public String fddbr;          //法定代表人
    public String txdz;           //通讯地址
    public String yyzzhm;         //营业执照号码
    public String lxdh;           //联系电话
    public String yzbm;           //邮政编码
    public String jjrWorkerId;    //经纪人工号id
    public String jjrWorkerName;  //经纪人姓名
    public String jjrZyzhm;       //经纪人执业证号码
    public String jjrDh;          //经纪人电话
    public boolean isPerfect;     //是否已完善

    public String getCompanyName() {
        return companyName;
    }

    public String getBazshm() {
        return bazshm;
    }

    public String getFddbr() {
        return fddbr;
    }

    public String getTxdz() {
        return txdz;
    }

    public String getYyzzhm() {
        return yyzzhm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getYzbm() {
        return yzbm;
    }

    public String getJjrWorkerName() {
        return jjrWorkerName;
    }

    public String getJjrZyzhm() {
        return jjrZyzhm;
    }

    public String getJjrDh() {
        return jjrDh;
    }
}
