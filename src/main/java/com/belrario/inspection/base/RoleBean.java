package com.belrario.inspection.base;

/**
 * A role that exam knowledge points belong to (JSON).
 */
public class RoleBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
