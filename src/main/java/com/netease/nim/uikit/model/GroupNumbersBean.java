/*
 * Holds a flag and a list of TeamMemberBean entries, and can be serialized.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;
import java.util.List;

public class GroupNumbersBean implements Serializable {
    /**
     * hasAddPur is false until set.
     */
    private boolean hasAddPur;
    private List<TeamMemberBean> lxrList;

    public boolean isHasAddPur() {
        return hasAddPur;
    }

    public void setHasAddPur(boolean hasAddPur) {
        this.hasAddPur = hasAddPur;
    }

    public List<TeamMemberBean> getLxrList() {
        return lxrList;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show
     * through getLxrList. Serialization succeeds only if the list and its elements are
     * serializable.
     */
    public void setLxrList(List<TeamMemberBean> lxrList) {
        this.lxrList = lxrList;
    }
}
