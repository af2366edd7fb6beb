package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * 客户分组
 */
public class GroupList implements ITagFilterLabelViewData {

    private String crowdId;
    private String crowdName;
    private int crowdType;

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public int getCrowdType() {
        return crowdType;
    }

    public void setCrowdType(int crowdType) {
        this.crowdType = crowdType;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return crowdName;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return crowdId;
    }
}
