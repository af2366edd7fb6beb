package com.netease.nim.uikit.model;

/**
 * Holds a type code, an edit string and a remindList value for a revoke-and-edit event.
 */
public class RevokeEditEvent {


    /**
     * 类型，1撤回编辑，2监听撤回编辑
     */
    private int type;
    /**
     * 编辑类型信息
     */
    private String revokeEditEventStr;

    /**
     * 助理备注列表
     */
    private String remindList;

    public String getRevokeEditEventStr() {
        return revokeEditEventStr;
    }

    public void setRevokeEditEventStr(String revokeEditEventStr) {
        this.revokeEditEventStr = revokeEditEventStr;
    }

    public int getType() {
        return type;
    }

    /**
     * type stays 0 until set, which is neither the documented 1 nor 2.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getRemindList() {
        return remindList;
    }

    public void setRemindList(String remindList) {
        this.remindList = remindList;
    }
}
