package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 分组条件：标签。ruleType 1 下拉，2 日期规则，3 数字规则
 */
public class TagInfoBean implements ITagFilterLabelViewData, Comparable<TagInfoBean>, Serializable {

    private String id;
    private String typeId;
    private String tagName;
    private String ruleName;
    private int ruleType;
    private String tagFields;
    private int delStatus;
    private List<TagLeafListBean> tagLeafList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getTagFields() {
        return tagFields;
    }

    public void setTagFields(String tagFields) {
        this.tagFields = tagFields;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public List<TagLeafListBean> getTagLeafList() {
        return tagLeafList;
    }

    public void setTagLeafList(List<TagLeafListBean> tagLeafList) {
        this.tagLeafList = tagLeafList;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return tagName;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return id;
    }

    @Override
    public int compareTo(TagInfoBean o) {
        return Integer.compare(ruleType, o.ruleType);
    }
}
