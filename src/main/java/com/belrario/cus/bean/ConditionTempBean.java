/*
 * Mutable, serializable holder for one tag selection while a custom crowd is being built. It keeps
 * the chosen tag type, tag info, number logic, date logic and leaf-list selection side by side,
 * plus an id and a relevance status. Nothing here checks that only one kind of selection is
 * filled, so callers decide which fields are meaningful.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * 创建自定义人群---标签使用临时json
 */
public class ConditionTempBean implements Serializable {
    private String id;// 人群ID
    private TagTypeBean selectedTagType;//文字标签-选择的分类
    private TagInfoBean selectedTagInfo;//文字标签-选择的内容
    private NumberLogicBean selectedNumberLogic;//数字标签--选择的内容
    private DateLogicBean selectedDateLogic;//日期标签-----选择的内容
    private TagLeafListBean selectedTagLeafListBean;//叶子节点标签自定义
    private int relevanceStatus;

    /**
     * Leaves every reference field null and relevanceStatus at 0.
     */
    public ConditionTempBean() {
    }

    /**
     * Sets only the five selection fields and accepts null for any of them; id stays null and
     * relevanceStatus stays 0 until their setters are called.
     */
    public ConditionTempBean(TagTypeBean selectedTagType, TagInfoBean selectedTagInfo, NumberLogicBean selectedNumberLogic, DateLogicBean selectedDateLogic,TagLeafListBean selectedTagLeafListBean) {
        this.selectedTagType = selectedTagType;
        this.selectedTagInfo = selectedTagInfo;
        this.selectedNumberLogic = selectedNumberLogic;
        this.selectedDateLogic = selectedDateLogic;
        this.selectedTagLeafListBean=selectedTagLeafListBean;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TagTypeBean getSelectedTagType() {
        return selectedTagType;
    }

    public void setSelectedTagType(TagTypeBean selectedTagType) {
        this.selectedTagType = selectedTagType;
    }

    public TagInfoBean getSelectedTagInfo() {
        return selectedTagInfo;
    }

    public void setSelectedTagInfo(TagInfoBean selectedTagInfo) {
        this.selectedTagInfo = selectedTagInfo;
    }

    public NumberLogicBean getSelectedNumberLogic() {
        return selectedNumberLogic;
    }

    public void setSelectedNumberLogic(NumberLogicBean selectedNumberLogic) {
        this.selectedNumberLogic = selectedNumberLogic;
    }

    public DateLogicBean getSelectedDateLogic() {
        return selectedDateLogic;
    }

    public void setSelectedDateLogic(DateLogicBean selectedDateLogic) {
        this.selectedDateLogic = selectedDateLogic;
    }

    public int getRelevanceStatus() {
        return relevanceStatus;
    }

    public void setRelevanceStatus(int relevanceStatus) {
        this.relevanceStatus = relevanceStatus;
    }

    /**
     * Under JavaBeans naming this getter exposes the property as selectedTagLeafListBean, which
     * matches the field name, unlike the shorter names of the other selection properties.
     */
    public TagLeafListBean getSelectedTagLeafListBean() {
        return selectedTagLeafListBean;
    }

    public void setSelectedTagLeafListBean(TagLeafListBean selectedTagLeafListBean) {
        this.selectedTagLeafListBean = selectedTagLeafListBean;
    }
}
