package com.belrario.cus.bean;

/**
 * 客诉关联的单据，type 1 成交 2 物业
 */
public class TicketsBean {

    private int type;
    private String code;
    private String address;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
