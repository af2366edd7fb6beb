/*
 * Holds a project id, a name string, an id string and an int type, with plain getters and setters
 * and no constructor, so every string starts null and type starts at 0.
 */
package com.belrario.oa.assignment.entity;

public class ReceptionistInfoEvent {
    private String projectId;
    private String namestr;
    private String idstr;
    private int type;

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
