/*
 * Pairs an fhId and title with a houseType code for one listing.
 */
package com.belrario.esf.entity;

public class YiJianShangJiaHouse {

    private String fhId;//房源id
    private String title;//房源label
    private int houseType;//房源类型：0出售中，1已预告

    /**
     * The no-argument constructor leaves fhId and title null and houseType 0, which by the field
     * comment reads as for sale.
     */
    public YiJianShangJiaHouse()
    {
        super();
    }

    /**
     * Values of houseType outside 0 and 1 are stored as given.
     */
    public YiJianShangJiaHouse(String fhId, String title, int houseType) {
        this.fhId = fhId;
        this.title = title;
        this.houseType = houseType;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
