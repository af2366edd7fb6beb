/*
 * Bundles a list of AssociatedPersonnel with a type code, a name string, an id string and a
 * project id, all read and written through plain getters and setters. Unlike the neighbouring
 * beans, it does not implement Serializable.
 */
package com.belrario.cus.bean;

import com.ralravik.basicentity.cusbean.AssociatedPersonnel;

import java.util.List;

public class ReceptionistInfoEvent {
    private List<AssociatedPersonnel> list;
    private int type;
    private String namestr;
    private String idstr;
    private String projectId;

    public List<AssociatedPersonnel> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getList.
     */
    public void setList(List<AssociatedPersonnel> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNamestr() {
        return namestr;
    }

    public void setNamestr(String namestr) {
        this.namestr = namestr;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

}
