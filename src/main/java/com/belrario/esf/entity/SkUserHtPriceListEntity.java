/*
 * Wraps a single list of VrEquipmentEntity objects under the name data; the list is null until
 * setData runs.
 */
package com.belrario.esf.entity;

import com.belrario.entity.VrEquipmentEntity;

import java.io.Serializable;
import java.util.List;

public class SkUserHtPriceListEntity implements Serializable {
    private List<VrEquipmentEntity> data; //vr设备集合

    public List<VrEquipmentEntity> getData() {
        return data;
    }

    public void setData(List<VrEquipmentEntity> data) {
        this.data = data;
    }
}
