/*
 * Holds one company's entry in the colleague-search response: its id, its name and its department
 * groups, each group carrying its own member list.
 */
package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;
import java.util.List;

public class FindUserDateBean implements Serializable {
    private String compayId;
    private String compayName;
    /**
     * The colleague list reads only the first company's groupList; when that list is null or
     * empty, it shows the no-data layout instead.
     */
    private List<FindUserGroupBean> groupList;

    public String getCompayId() {
        return compayId;
    }

    public void setCompayId(String compayId) {
        this.compayId = compayId;
    }

    public String getCompayName() {
        return compayName;
    }

    public void setCompayName(String compayName) {
        this.compayName = compayName;
    }

    public List<FindUserGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<FindUserGroupBean> groupList) {
        this.groupList = groupList;
    }
}
