package com.belrario.deal.library.transactionReport.entity;

/**
 * 栋阁 (building): id and name as the building queries return them.
 */
public class DgEntity {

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
