package com.belrario.entity;

public class Station {

    private Long id;
    private String name;
    private long railId;

    public Station() {
    }

    public Station(Long id, String name, long railId) {
        this.id = id;
        this.name = name;
        this.railId = railId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRailId() {
        return railId;
    }

    public void setRailId(long railId) {
        this.railId = railId;
    }

}
