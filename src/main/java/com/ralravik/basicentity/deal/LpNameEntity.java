package com.ralravik.basicentity.deal;

import java.io.Serializable;

public class LpNameEntity implements Serializable {

    private String id;
    private String name;
    private String comId;
    private String projectId;
    private String city;
    private String cityName;
    private String area;
    private String areaName;
    private String place;
    private String placeName;
    private String cubageRate;
    private String fhName;
    private String fhCity;
    private String fhCityName;
    private String fhArea;
    private String fhAreaName;
    private String fhPlaceName;

    public LpNameEntity() {
    }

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

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCubageRate() {
        return cubageRate;
    }

    public void setCubageRate(String cubageRate) {
        this.cubageRate = cubageRate;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getFhCity() {
        return fhCity;
    }

    public void setFhCity(String fhCity) {
        this.fhCity = fhCity;
    }

    public String getFhCityName() {
        return fhCityName;
    }

    public void setFhCityName(String fhCityName) {
        this.fhCityName = fhCityName;
    }

    public String getFhArea() {
        return fhArea;
    }

    public void setFhArea(String fhArea) {
        this.fhArea = fhArea;
    }

    public String getFhAreaName() {
        return fhAreaName;
    }

    public void setFhAreaName(String fhAreaName) {
        this.fhAreaName = fhAreaName;
    }

    public String getFhPlaceName() {
        return fhPlaceName;
    }

    public void setFhPlaceName(String fhPlaceName) {
        this.fhPlaceName = fhPlaceName;
    }

}
