package com.belrario.finance.e_contract.entity;

/**
 * 功能：合同信息，json 为合同内容的 JSON 字符串
 */
public class HtInfo {
    private String status;
    private String json;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
