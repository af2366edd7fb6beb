/*
 * Holds three independent int counts, each reading 0 when never set; the sample gives 1, 5 and 1.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class DetailDkAndLupan implements Serializable {

    /**
     * dkCount : 1
     * viewHistoryCount : 5
     * cjLuPanCount : 1
     */

    private int dkCount;
    private int viewHistoryCount;
    /**
     * No setter checks for negative values; any int is stored as given.
     */
    private int cjLuPanCount;

    public int getDkCount() {
        return dkCount;
    }

    public void setDkCount(int dkCount) {
        this.dkCount = dkCount;
    }

    public int getViewHistoryCount() {
        return viewHistoryCount;
    }

    public void setViewHistoryCount(int viewHistoryCount) {
        this.viewHistoryCount = viewHistoryCount;
    }

    public int getCjLuPanCount() {
        return cjLuPanCount;
    }

    public void setCjLuPanCount(int cjLuPanCount) {
        this.cjLuPanCount = cjLuPanCount;
    }
}
