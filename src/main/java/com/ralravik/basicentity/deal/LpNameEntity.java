package com.ralravik.basicentity.deal;

import android.os.Parcel;
import android.os.Parcelable;

public class LpNameEntity implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.comId);
        dest.writeString(this.projectId);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.area);
        dest.writeString(this.areaName);
        dest.writeString(this.place);
        dest.writeString(this.placeName);
        dest.writeString(this.cubageRate);
        dest.writeString(this.fhName);
        dest.writeString(this.fhCity);
        dest.writeString(this.fhCityName);
        dest.writeString(this.fhArea);
        dest.writeString(this.fhAreaName);
        dest.writeString(this.fhPlaceName);
    }

    protected LpNameEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.comId = in.readString();
        this.projectId = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.area = in.readString();
        this.areaName = in.readString();
        this.place = in.readString();
        this.placeName = in.readString();
        this.cubageRate = in.readString();
        this.fhName = in.readString();
        this.fhCity = in.readString();
        this.fhCityName = in.readString();
        this.fhArea = in.readString();
        this.fhAreaName = in.readString();
        this.fhPlaceName = in.readString();
    }

    public static final Parcelable.Creator<LpNameEntity> CREATOR = new Parcelable.Creator<LpNameEntity>() {
        @Override
        public LpNameEntity createFromParcel(Parcel source) {
            return new LpNameEntity(source);
        }

        @Override
        public LpNameEntity[] newArray(int size) {
            return new LpNameEntity[size];
        }
    };
}
