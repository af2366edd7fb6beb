package com.belrario.basicui.widget.tagFilterLabel.model;

import java.io.Serializable;

/**
 * 通用标签数据：name 为显示文字，key 为业务值
 */
public class ComTagFilterData implements ITagFilterLabelViewData, Serializable {

    private String name;
    private String key;

    public ComTagFilterData(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return key;
    }

    @Override
    public String toString() {
        return name;
    }
}
