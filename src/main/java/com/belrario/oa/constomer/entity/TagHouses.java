package com.belrario.oa.constomer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 匹配房源；extraMap.isTag 非空表示按偏好标签匹配
 */
public class TagHouses implements Serializable {
    private String fhId;
    private String comName;
    private String room;
    private String hall;
    private String area;
    private String floorDesc;
    private String orientation;
    private double price;
    private String img;
    private List<String> tags;
    private int type;
    private String typeStr;
    private ExtraMap extraMap;

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFloorDesc() {
        return floorDesc;
    }

    public void setFloorDesc(String floorDesc) {
        this.floorDesc = floorDesc;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public ExtraMap getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(ExtraMap extraMap) {
        this.extraMap = extraMap;
    }

    public static class ExtraMap implements Serializable {
        private String isTag;

        public String getIsTag() {
            return isTag;
        }

        public void setIsTag(String isTag) {
            this.isTag = isTag;
        }
    }
}
