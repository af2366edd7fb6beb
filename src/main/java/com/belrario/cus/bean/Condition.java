/*
 * Bundles four filter lists into one condition object: tag types, number rules, date rules and tag
 * info. Each getter returns the stored list itself, which is null until its setter runs. Callers
 * must therefore null-check, and any change to a returned list changes this condition.
 */
package com.belrario.cus.bean;

import java.util.List;

public class Condition {

    private List<TagTypeBean> tagType;

    public List<TagTypeBean> getTagType() {
        return tagType;
    }

    public void setTagType(List<TagTypeBean> tagType) {
        this.tagType = tagType;
    }

    public List<NumberLogicBean> getNumberLogic() {
        return numberLogic;
    }

    public void setNumberLogic(List<NumberLogicBean> numberLogic) {
        this.numberLogic = numberLogic;
    }

    public List<DateLogicBean> getDateLogic() {
        return dateLogic;
    }

    public void setDateLogic(List<DateLogicBean> dateLogic) {
        this.dateLogic = dateLogic;
    }

    public List<TagInfoBean> getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(List<TagInfoBean> tagInfo) {
        this.tagInfo = tagInfo;
    }

    /**
     * These three lists are declared below their accessors. Order does not matter in Java, and
     * each one stays null until set.
     */
    private List<NumberLogicBean> numberLogic;
    private List<DateLogicBean> dateLogic;
    private List<TagInfoBean> tagInfo;

}
