package com.belrario.cus.bean;

/**
 * 客户调研结果
 */
public class DiaoYanTiRes {

    private int id;
    private String researchList;// DiaoYanTi 数组的 JSON

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResearchList() {
        return researchList;
    }

    public void setResearchList(String researchList) {
        this.researchList = researchList;
    }
}
