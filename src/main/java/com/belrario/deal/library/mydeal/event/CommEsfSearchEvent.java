/*
 * Event object carrying one LpNameEntity through a getter and setter; the field stays null until
 * the setter is called.
 */
package com.belrario.deal.library.mydeal.event;

import com.ralravik.basicentity.deal.LpNameEntity;

public class CommEsfSearchEvent {
    private LpNameEntity lpNameEntity;

    public LpNameEntity getLpNameEntity() {
        return lpNameEntity;
    }

    public void setLpNameEntity(LpNameEntity lpNameEntity) {
        this.lpNameEntity = lpNameEntity;
    }
}
