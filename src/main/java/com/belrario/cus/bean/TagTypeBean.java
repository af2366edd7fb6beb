package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

/**
 * 分组条件：标签分类，按业务 businessId 分组显示
 */
public class TagTypeBean implements ITagFilterLabelViewData, Comparable<TagTypeBean>, Serializable {

    private String id;
    private int businessId;
    private String businessName;
    private String typeName;
    private String typeDesc;
    private int delStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return typeName;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return id;
    }

    @Override
    public int compareTo(TagTypeBean o) {
        return Integer.compare(businessId, o.businessId);
    }
}
