/*
 * Mutable record for one house entry, with string identifiers and display text plus a numeric
 * price and an int type code; each accessor reads or writes its field directly.
 */
package com.belrario.cus.bean;

/**
 * Unlike HouseInfoBean and ListBean it does not implement Serializable, so it cannot be written
 * with Java serialization as declared.
 */
public class HouseJsonDataBean{
//    topStatus  是否置顶。置顶  特惠 降价 独家
//    fhId  房源id
//    orientation  朝向
//    rooms  几房四厅
//    lpName  楼盘名
//    price  租售价格
//    houseType  类型
//    imgPath  模型图
//    floor  楼层

    private String topStatus;
    /**
     * A String here, while HouseInfoBean keeps its house id as an int, so passing ids between them
     * needs conversion.
     */
    private String fhId;
    private String orientation;
    private String rooms;
    private String lpName;
    /**
     * Primitive double, so a missing price reads as 0.0 and cannot be told apart from a real zero.
     */
    private double price;
    private int houseType;
    private String imgPath;
    private String floor;

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
