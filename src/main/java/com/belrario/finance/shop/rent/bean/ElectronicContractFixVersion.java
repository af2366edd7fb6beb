/*
 * Serializable holder for one template entry: an int type code plus a count and a name, both kept
 * as text, with nothing beyond plain accessors.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 电子租约
 */
public class ElectronicContractFixVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 on a new instance, a value outside the three listed codes, until setDataType
     * is called.
     */
    private int dataType; // 1.自定义；2.房源补差；3.门店补差
    private String count; // 数量
    private String authorizedPersonName; // 授权人姓名

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAuthorizedPersonName() {
        return authorizedPersonName;
    }

    public void setAuthorizedPersonName(String authorizedPersonName) {
        this.authorizedPersonName = authorizedPersonName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
