/*
 * Name and id pair for a bottom-sheet list. getBottomSheetViewText returns name, so a null name
 * shows null text, and id is only carried along.
 */
package com.belrario.finance.ereceipt.entity;

import com.belrario.widget.model.IBottomSheetViewData;

public class TypeSelectEntity implements IBottomSheetViewData {

    public TypeSelectEntity() {
    }

    public TypeSelectEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String name;
    public String id;

    @Override
    public String getBottomSheetViewText() {
        return name;
    }
}
