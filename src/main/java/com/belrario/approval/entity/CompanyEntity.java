/*
 * Data holder for one company record: an int id, a string former id, name, short name, code, city,
 * state and order, a long date and an untyped summary.
 */
package com.belrario.approval.entity;

public class CompanyEntity {

    /**
     * A String, so sorting by it compares text, and "10" would sort before "9".
     */
    private String cmOrder;
    private String cmState;
    private int companyId;
    /**
     * Stored as a long number. This class does not set a unit for it.
     */
    private long cmDate;
    /**
     * A String, while companyId is an int, so comparing the two needs a conversion.
     */
    private String oldCompanyId;
    /**
     * Typed as Object, so any JSON shape is accepted and callers must check its type before
     * casting.
     */
    private Object cmSummary;
    private String cmName;
    private String cmShortName;
    private String cmCode;
    private String cmCity;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getOldCompanyId() {
        return oldCompanyId;
    }

    public void setOldCompanyId(String oldCompanyId) {
        this.oldCompanyId = oldCompanyId;
    }

    public String getCmShortName() {
        return cmShortName;
    }

    public void setCmShortName(String cmShortName) {
        this.cmShortName = cmShortName;
    }

    public String getCmName() {
        return cmName;
    }

    public void setCmName(String cmName) {
        this.cmName = cmName;
    }

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        this.cmCode = cmCode;
    }

    public String getCmCity() {
        return cmCity;
    }

    public void setCmCity(String cmCity) {
        this.cmCity = cmCity;
    }

    public long getCmDate() {
        return cmDate;
    }

    public void setCmDate(long cmDate) {
        this.cmDate = cmDate;
    }

    public Object getCmSummary() {
        return cmSummary;
    }

    public void setCmSummary(Object cmSummary) {
        this.cmSummary = cmSummary;
    }

    public String getCmState() {
        return cmState;
    }

    public void setCmState(String cmState) {
        this.cmState = cmState;
    }

    public String getCmOrder() {
        return cmOrder;
    }

    public void setCmOrder(String cmOrder) {
        this.cmOrder = cmOrder;
    }
}
