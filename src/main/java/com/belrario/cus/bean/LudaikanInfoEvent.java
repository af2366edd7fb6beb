/*
 * Event object pairing a name string with a CusListEntity; both start null and are set
 * independently, and the entity is stored by reference.
 */
package com.belrario.cus.bean;

import com.ralravik.basicentity.cusbean.CusListEntity;

public class LudaikanInfoEvent {
    private String namestr;

    public String getNamestr() {
        return namestr;
    }

    public void setNamestr(String namestr) {
        this.namestr = namestr;
    }

    private CusListEntity cusListEntity;

    public CusListEntity getCusListEntity() {
        return cusListEntity;
    }

    public void setCusListEntity(CusListEntity cusListEntity) {
        this.cusListEntity = cusListEntity;
    }
}
