package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

/**
 * 打印机：所在部门与打印机标识
 */
public class PrinterEntity implements Serializable {

    private String id;        //打印机id
    private String deptName;  //部门名称
    private String dqBs;      //打印机标识

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDqBs() {
        return dqBs;
    }

    public void setDqBs(String dqBs) {
        this.dqBs = dqBs;
    }
}
