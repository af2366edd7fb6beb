package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A new-house project that receipts can be collected for.
 */
public class NewHouse implements Serializable {

    private int projectId;
    private String name;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
