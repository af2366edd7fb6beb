/*
 * Pairs an int ceilWith with a String ceilName in a mutable bean.
 */
package com.belrario.entity;

public class ScrollTableTitleData {
    private int ceilWith;
    private String ceilName;

    /**
     * Leaves ceilWith at 0 and ceilName null until the setters run.
     */
    public ScrollTableTitleData() {}

    public ScrollTableTitleData(int ceilWith, String ceilName){
        this.ceilWith = ceilWith;
        this.ceilName = ceilName;
    }

    public int getCeilWith() {
        return ceilWith;
    }

    public void setCeilWith(int ceilWith) {
        this.ceilWith = ceilWith;
    }

    public String getCeilName() {
        return ceilName;
    }

    public void setCeilName(String ceilName) {
        this.ceilName = ceilName;
    }

}
