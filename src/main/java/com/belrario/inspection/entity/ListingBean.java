package com.belrario.inspection.entity;

/**
 * One row of the store list's filter or distance menu. type 1 is a filter item, type 2 a distance.
 */
public class ListingBean {

    private String name;
    private int type;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
