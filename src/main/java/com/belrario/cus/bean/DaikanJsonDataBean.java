/*
 * Carries display content for one item: text, an image path, an int house type and open status, a
 * String top status, and a map of extra house fields from String to String. Each is stored exactly
 * as set.
 */
package com.belrario.cus.bean;

import java.util.Map;

public class DaikanJsonDataBean {

    /**
     * houseType : 1
     */

    private String showContent;
    private int houseType;
    private int openStatus;
    private String imgPath;
    private String topStatus;
    /**
     * Null until set. The setter stores the caller's map itself, so later edits to that map show
     * through getHouseMap.
     */
    private Map<String,String> houseMap;

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public Map<String, String> getHouseMap() {
        return houseMap;
    }

    public void setHouseMap(Map<String, String> houseMap) {
        this.houseMap = houseMap;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
