package com.belrario.finance.shop.rent.bean;

/**
 * 银行（编码与名称）
 */
public class ShopHtBank {
    private String code; // 银行编码
    private String value; // 银行名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
