/*
 * Pairs an accid with a remark string through plain accessors.
 */
package com.netease.nim.uikit.model;

public class FcwNickName {

    /**
     * Both fields are null until set, and setters store values unchecked.
     */
    private String accid;
    private String remark;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
