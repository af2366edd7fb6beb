/*
 * Holds a set of housing preference values as plain Strings, one field per criterion. Setters
 * store the given value as is, null included, and getters return it unchanged, with no parsing or
 * checks. Accessor names keep the fields' underscores, so JavaBeans introspection reports
 * properties such as house_build_area and price_range.
 */
package com.belrario.cus.bean;

public class PreferenceVo {
    /**
     * Area is kept as text rather than a number, so comparing or summing it needs parsing by the
     * caller.
     */
    private String house_build_area;
    private String house_decoration;// 装修
    private String house_orientation;// 朝向
    private String house_rooms;// 房型
    private String loupan_area;
    private String loupan_near_subway;// 交通
    private String loupan_place;
    /**
     * The price range is one String, not a start and end pair like PublishCusDemandEntity's
     * priceStart and priceEnd, so the reader has to split it into bounds.
     */
    private String price_range;

    public String getHouse_build_area() {
        return house_build_area;
    }

    public void setHouse_build_area(String house_build_area) {
        this.house_build_area = house_build_area;
    }

    public String getHouse_decoration() {
        return house_decoration;
    }

    public void setHouse_decoration(String house_decoration) {
        this.house_decoration = house_decoration;
    }

    public String getHouse_orientation() {
        return house_orientation;
    }

    public void setHouse_orientation(String house_orientation) {
        this.house_orientation = house_orientation;
    }

    public String getHouse_rooms() {
        return house_rooms;
    }

    public void setHouse_rooms(String house_rooms) {
        this.house_rooms = house_rooms;
    }

    public String getLoupan_area() {
        return loupan_area;
    }

    public void setLoupan_area(String loupan_area) {
        this.loupan_area = loupan_area;
    }

    public String getLoupan_near_subway() {
        return loupan_near_subway;
    }

    public void setLoupan_near_subway(String loupan_near_subway) {
        this.loupan_near_subway = loupan_near_subway;
    }

    public String getLoupan_place() {
        return loupan_place;
    }

    public void setLoupan_place(String loupan_place) {
        this.loupan_place = loupan_place;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }
}
