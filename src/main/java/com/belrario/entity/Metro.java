package com.belrario.entity;

import java.util.List;

public class Metro {

    private Long id;
    private String name;
    private long time;
    private String city;
    private List<Station> station;

    public Metro() {
    }

    public Metro(Long id, String name, long time, String city) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.city = city;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<Station> getStation() {
        return station;
    }

    public void setStation(List<Station> station) {
        this.station = station;
    }
}
