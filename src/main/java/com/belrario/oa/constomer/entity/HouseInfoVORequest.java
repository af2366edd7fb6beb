/*
 * Carries three text values for a request; there is no no-argument constructor, so each instance
 * starts from one of the two constructors.
 */
package com.belrario.oa.constomer.entity;

public class HouseInfoVORequest {
    private String fhId;
    private String match;
    private String describe;

    /**
     * Leaves describe null; the three-argument form sets it as well.
     */
    public HouseInfoVORequest(String fhId, String match) {
        this.fhId = fhId;
        this.match = match;
    }

    public HouseInfoVORequest(String fhId, String match, String describe) {
        this.fhId = fhId;
        this.match = match;
        this.describe = describe;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
