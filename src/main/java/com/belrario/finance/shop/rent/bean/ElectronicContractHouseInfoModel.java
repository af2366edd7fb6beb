/*
 * Extends the house details with a list of property-right entries held by reference, null until
 * set, and declares no serialVersionUID of its own.
 */
package com.belrario.finance.shop.rent.bean;

import java.util.List;

/**
 * 房源信息
 */
public class ElectronicContractHouseInfoModel extends ElectronicContractHouseInfo{
    private List<ElectronicContractHousePropertyright>  propertyrightList;

    public List<ElectronicContractHousePropertyright> getPropertyrightList() {
        return propertyrightList;
    }

    public void setPropertyrightList(List<ElectronicContractHousePropertyright> propertyrightList) {
        this.propertyrightList = propertyrightList;
    }
}
