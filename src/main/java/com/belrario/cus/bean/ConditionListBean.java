/*
 * Serializable holder for one stored condition entry, pairing a LogicJsonBean with tag, tag-type
 * and sort identifiers and an int relevance status, all behind plain getter/setter pairs with no
 * validation.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class ConditionListBean implements Serializable{
    private String id;
    /**
     * Held by reference, so the getter returns this same object and changes made through it show
     * up in this bean.
     */
    private LogicJsonBean logicJson;
    private int relevanceStatus;
    private String sortId;
    private String tagId;
    private String tagTypeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LogicJsonBean getLogicJson() {
        return logicJson;
    }

    public void setLogicJson(LogicJsonBean logicJson) {
        this.logicJson = logicJson;
    }

    public int getRelevanceStatus() {
        return relevanceStatus;
    }

    public void setRelevanceStatus(int relevanceStatus) {
        this.relevanceStatus = relevanceStatus;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(String tagTypeId) {
        this.tagTypeId = tagTypeId;
    }
}
