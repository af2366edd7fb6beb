package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * 跟进结果标签
 */
public class GenJinTagBean implements ITagFilterLabelViewData {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return value;
    }
}
