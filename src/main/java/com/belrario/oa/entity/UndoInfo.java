/*
 * Holds four int counters with plain accessors; each reads 0 until set.
 */
package com.belrario.oa.entity;

public class UndoInfo {
    private int wGJCount;
    private int wMSCount;
    private int wSKCount;
    private int ycCount;

    public int getYcCount() {
        return ycCount;
    }

    public void setYcCount(int ycCount) {
        this.ycCount = ycCount;
    }

    /**
     * Accessor names keep the field's lowercase first letter, as in getwSKCount, so any code that
     * finds properties by accessor name depends on this exact spelling.
     */
    public int getwSKCount() {
        return wSKCount;
    }

    public void setwSKCount(int wSKCount) {
        this.wSKCount = wSKCount;
    }

    public int getwGJCount() {
        return wGJCount;
    }

    public void setwGJCount(int wGJCount) {
        this.wGJCount = wGJCount;
    }

    public int getwMSCount() {
        return wMSCount;
    }

    public void setwMSCount(int wMSCount) {
        this.wMSCount = wMSCount;
    }
}
