/*
 * Plain holder for one building row of an approval detail: a name, two integer counts and a price
 * kept as text.
 */
package com.belrario.approval.entity;

public class ApproveDetailBuildingBean {
    private String name;
    /**
     * An int defaults to 0, so a missing count cannot be told apart from a real zero.
     */
    private int cjCount;
    private int huCount;
    /**
     * Kept as text and never parsed here, so any formatting is passed through unchanged.
     */
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCjCount() {
        return cjCount;
    }

    public void setCjCount(int cjCount) {
        this.cjCount = cjCount;
    }

    public int getHuCount() {
        return huCount;
    }

    public void setHuCount(int huCount) {
        this.huCount = huCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
