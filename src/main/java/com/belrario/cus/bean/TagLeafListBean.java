package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

/**
 * 下拉类标签的可选值
 */
public class TagLeafListBean implements ITagFilterLabelViewData, Serializable {

    private String tagId;
    private String leafName;
    private String leafValue;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getLeafName() {
        return leafName;
    }

    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }

    public String getLeafValue() {
        return leafValue;
    }

    public void setLeafValue(String leafValue) {
        this.leafValue = leafValue;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return leafName;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return leafValue;
    }
}
