/*
 * Holds names for a property, an area and a city, together with monthly price series for each of
 * those levels.
 */
package com.belrario.esf.entity;

import java.util.ArrayList;
import java.util.List;

public class PriceTendencyEntity {

    /**
     * The fields are public as well as having accessors, so direct writes bypass the setters.
     */
    public String lpName;//楼盘名
    public String placeName;//区域名
    public String cityName;//城市名

    /**
     * These four lists start as empty ArrayLists, so the getters return a usable list on a fresh
     * object; a setter can still replace one with null.
     */
    public List<String> cjMonth = new ArrayList<>();//月份
    /**
     * The price lists hold boxed Double values, so an element may be null, and no code here keeps
     * their sizes equal to the size of cjMonth.
     */
    public List<Double> cjCityPrice = new ArrayList<>();//城市价格
    public List<Double> cjPlacePrice = new ArrayList<>();//区域价格
    public List<Double> cjLpPrice = new ArrayList<>();//楼盘价格

    public List<String> getCjMonth() {
        return cjMonth;
    }

    public void setCjMonth(List<String> cjMonth) {
        this.cjMonth = cjMonth;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Double> getCjCityPrice() {
        return cjCityPrice;
    }

    public void setCjCityPrice(List<Double> cjCityPrice) {
        this.cjCityPrice = cjCityPrice;
    }

    public List<Double> getCjPlacePrice() {
        return cjPlacePrice;
    }

    public void setCjPlacePrice(List<Double> cjPlacePrice) {
        this.cjPlacePrice = cjPlacePrice;
    }

    public List<Double> getCjLpPrice() {
        return cjLpPrice;
    }

    public void setCjLpPrice(List<Double> cjLpPrice) {
        this.cjLpPrice = cjLpPrice;
    }
}
