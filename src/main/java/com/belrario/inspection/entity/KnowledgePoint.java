/*
 * Holds one knowledge point record: creator, usability flag, name, type, role and a parent id,
 * plus a UI selection flag. It implements Serializable so instances can go wherever Java
 * serialization is used.
 */
package com.belrario.inspection.entity;

import java.io.Serializable;

public class KnowledgePoint implements Serializable {

    /**
     * Long here, unlike the String createTime in the other entity classes, so it holds a number
     * rather than text.
     */
    private long createTime;
    private String creatorName;
    private String creatorNumber;
    private int id;
    private String isUsable;
    private String name;
    /**
     * Int, so an unset parent reads as 0.
     */
    private int parentId;
    private int roleId;
    private String type;
    private boolean isChangeColor = false;//是否改变颜色选中

    /**
     * The getter is isChangeColor while the setter is setIsChangeColor, so the pair does not share
     * one property name.
     */
    public boolean isChangeColor() {
        return isChangeColor;
    }

    public void setIsChangeColor(boolean isChangeColor) {
        this.isChangeColor = isChangeColor;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public int getId() {
        return id;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getType() {
        return type;
    }
}
