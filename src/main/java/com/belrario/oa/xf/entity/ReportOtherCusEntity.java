/*
 * Holds the details of another customer, all set at once through the constructor and changeable
 * afterwards through the setters.
 */
package com.belrario.oa.xf.entity;

public class ReportOtherCusEntity {
    private String name;
    /**
     * sexInt and areaTypeInt are stored as plain ints with no range checks.
     */
    private int sexInt;
    private String fullMobile;
    private int areaTypeInt;
    private String csId;

    /**
     * This is the only constructor, so every caller must supply all five values; there is no
     * no-argument form for code that creates instances without arguments.
     */
    public ReportOtherCusEntity(String name, int sexInt, String fullMobile, int areaTypeInt, String csId) {
        this.name = name;
        this.sexInt = sexInt;
        this.fullMobile = fullMobile;
        this.areaTypeInt = areaTypeInt;
        this.csId = csId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSexInt() {
        return sexInt;
    }

    public void setSexInt(int sexInt) {
        this.sexInt = sexInt;
    }

    public String getFullMobile() {
        return fullMobile;
    }

    public void setFullMobile(String fullMobile) {
        this.fullMobile = fullMobile;
    }

    public int getAreaTypeInt() {
        return areaTypeInt;
    }

    public void setAreaTypeInt(int areaTypeInt) {
        this.areaTypeInt = areaTypeInt;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }
}
