/*
 * One department group: deptName becomes the group key in the colleague list's map and spawVoList
 * its child rows, so groups sharing a deptName overwrite each other there.
 */
package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;
import java.util.List;

public class FindUserGroupBean implements Serializable {
    private String deptName;
    private List<SpawBean> spawVoList;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<SpawBean> getSpawVoList() {
        return spawVoList;
    }

    public void setSpawVoList(List<SpawBean> spawVoList) {
        this.spawVoList = spawVoList;
    }
}
