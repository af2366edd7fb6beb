package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds three house values matching the sample keys below, with plain accessors.
 */
public class FhInfo implements Serializable {

    /**
     * fitmentYear : 0.1
     * floorHeight : 2.0
     * xwss : 0
     */

    private double fitmentYear;
    /**
     * A String even though the sample is numeric, so reading it as a number needs parsing.
     */
    private String floorHeight;
    /**
     * Also a String, and the sample value is 0.
     */
    private String xwss;

    public double getFitmentYear() {
        return fitmentYear;
    }

    public void setFitmentYear(double fitmentYear) {
        this.fitmentYear = fitmentYear;
    }

    public String getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(String floorHeight) {
        this.floorHeight = floorHeight;
    }

    public String getXwss() {
        return xwss;
    }

    public void setXwss(String xwss) {
        this.xwss = xwss;
    }
}
