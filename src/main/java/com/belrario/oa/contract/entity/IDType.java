package com.belrario.oa.contract.entity;

import com.belrario.widget.model.IBottomSheetViewData;

/**
 * 证件类型
 */
public class IDType implements IBottomSheetViewData {

    private int id;
    private String name;

    public IDType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getBottomSheetViewText() {
        return name;
    }
}
