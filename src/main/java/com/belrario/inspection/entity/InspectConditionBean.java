/*
 * Groups the figures and shop lists for one inspection condition: an id, a picture, several
 * counts, check amounts, an employee name and two lists of ShopEntity. Every count is a String, so
 * arithmetic needs parsing first; for example Integer.parseInt("3") gives 3, while a null or empty
 * value throws NumberFormatException.
 */
package com.belrario.inspection.entity;

import java.util.List;

public class InspectConditionBean {

    private String id;

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * The count fields are set apart from the lists, so nothing here keeps shopsCount equal to
     * shops.size() or notShopsCount equal to notShops.size().
     */
    private String zsCount;
    private String shopsCount;
    private String notShopsCount;
    private String checkCircle;
    private String checkAmount;
    private String checkAmountWeek;
    private String empName;
    /**
     * Both lists are null until their setters run, and the setters keep the caller's list
     * reference, so later changes to that list show through the getters.
     */
    private List<ShopEntity> shops;
    private List<ShopEntity> notShops;

    public void setZsCount(String zsCount) {
        this.zsCount = zsCount;
    }

    public void setShopsCount(String shopsCount) {
        this.shopsCount = shopsCount;
    }

    public void setNotShopsCount(String notShopsCount) {
        this.notShopsCount = notShopsCount;
    }

    public void setCheckCircle(String checkCircle) {
        this.checkCircle = checkCircle;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCheckAmountWeek(String checkAmountWeek) {
        this.checkAmountWeek = checkAmountWeek;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setShops(List<ShopEntity> shops) {
        this.shops = shops;
    }

    public void setNotShops(List<ShopEntity> notShops) {
        this.notShops = notShops;
    }

    public String getId() {
        return id;
    }

    public String getZsCount() {
        return zsCount;
    }

    public String getShopsCount() {
        return shopsCount;
    }

    public String getNotShopsCount() {
        return notShopsCount;
    }

    public String getCheckCircle() {
        return checkCircle;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public String getCheckAmountWeek() {
        return checkAmountWeek;
    }

    public String getEmpName() {
        return empName;
    }

    public List<ShopEntity> getShops() {
        return shops;
    }

    public List<ShopEntity> getNotShops() {
        return notShops;
    }


}
