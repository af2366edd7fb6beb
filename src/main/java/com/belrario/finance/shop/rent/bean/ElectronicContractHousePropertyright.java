/*
 * Serializable wrapper around a single property-right name; the 1l literal is the long value 1,
 * the same as 1L elsewhere.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 房源权利
 */
public class ElectronicContractHousePropertyright implements Serializable {
    private static final long serialVersionUID = 1l;

    private String propertyrightName;

    public String getPropertyrightName() {
        return propertyrightName;
    }

    public void setPropertyrightName(String propertyrightName) {
        this.propertyrightName = propertyrightName;
    }
}
