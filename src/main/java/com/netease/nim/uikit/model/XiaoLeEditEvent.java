/*
 * Holds a type code and one edit string for an edit event.
 */
package com.netease.nim.uikit.model;

/**
 * type stays 0 until setType runs, and no value is checked.
 */
public class XiaoLeEditEvent {

    /**
     * 类型
     */
    private int type;
    /**
     * 编辑类型信息
     */
    private String editEventStr;

    public String getEditEventStr() {
        return editEventStr;
    }

    public void setEditEventStr(String editEventStr) {
        this.editEventStr = editEventStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
