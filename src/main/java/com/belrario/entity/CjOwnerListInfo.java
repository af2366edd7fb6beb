/*
 * Wraps a list of CjOwnerInfoBean records as owner; it stays null until set.
 */
package com.belrario.entity;

import java.util.List;

public class CjOwnerListInfo {
    private List<CjOwnerInfoBean> owner;
    public List<CjOwnerInfoBean> getOwner() {
        return owner;
    }

    public void setOwner(List<CjOwnerInfoBean> owner) {
        this.owner = owner;
    }

}
