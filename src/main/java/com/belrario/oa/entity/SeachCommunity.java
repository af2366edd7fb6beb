/*
 * Holds one community search result with its coordinates, region codes and names, and a type code,
 * as a serializable bean with a getter and setter per field and no other logic.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class SeachCommunity implements Serializable{

    /**
     * Region levels come as pairs of a code and a display name: com_area with com_areaName,
     * com_city with com_cityName, and com_place with com_placeName. Nothing here keeps each pair
     * in step.
     */
    private String com_area;
    private String id;
    private String com_placeName;
    private String com_place;
    /**
     * Longitude and latitude are kept as Strings, so they must be parsed to numbers before any
     * distance or map use, and null means the value was never set.
     */
    private String com_lng;
    private String com_cityName;
    private String com_city;
    private String com_name;
    private String com_lat;
    private String com_areaName;
    private int type;

    public String getCom_area() {
        return com_area;
    }

    public void setCom_area(String com_area) {
        this.com_area = com_area;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCom_placeName() {
        return com_placeName;
    }

    public void setCom_placeName(String com_placeName) {
        this.com_placeName = com_placeName;
    }

    public String getCom_place() {
        return com_place;
    }

    public void setCom_place(String com_place) {
        this.com_place = com_place;
    }

    public String getCom_lng() {
        return com_lng;
    }

    public void setCom_lng(String com_lng) {
        this.com_lng = com_lng;
    }

    public String getCom_cityName() {
        return com_cityName;
    }

    public void setCom_cityName(String com_cityName) {
        this.com_cityName = com_cityName;
    }

    public String getCom_city() {
        return com_city;
    }

    public void setCom_city(String com_city) {
        this.com_city = com_city;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCom_lat() {
        return com_lat;
    }

    public void setCom_lat(String com_lat) {
        this.com_lat = com_lat;
    }

    public String getCom_areaName() {
        return com_areaName;
    }

    public void setCom_areaName(String com_areaName) {
        this.com_areaName = com_areaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
