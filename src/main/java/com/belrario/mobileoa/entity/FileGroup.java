package com.belrario.mobileoa.entity;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

public class FileGroup implements ITagFilterLabelViewData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return String.valueOf(id);
    }
}
