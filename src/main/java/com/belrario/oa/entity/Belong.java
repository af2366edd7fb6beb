/*
 * Holds one set of values for a record: two int ids and seven String fields, six prices and one
 * time. The prices and the time are kept as text, so a caller must parse them before doing any
 * arithmetic or comparison. The accessors pass values through unchanged.
 */
package com.belrario.oa.entity;

public class Belong {
    /**
     * hslId and fhId default to 0 until they are set. Every String field defaults to null.
     */
    private  int hslId;
    private String z_cjPrice;
    private String s_cjPrice;
    private String sf_price;
    private String slf_price;


    private String fk_price;
    private String yj_price;
    private String dq_time;
    private int fhId;

    public int getHslId() {
        return hslId;
    }

    public void setHslId(int hslId) {
        this.hslId = hslId;
    }

    public String getZ_cjPrice() {
        return z_cjPrice;
    }

    public void setZ_cjPrice(String z_cjPrice) {
        this.z_cjPrice = z_cjPrice;
    }

    public String getS_cjPrice() {
        return s_cjPrice;
    }

    public void setS_cjPrice(String s_cjPrice) {
        this.s_cjPrice = s_cjPrice;
    }

    public String getSf_price() {
        return sf_price;
    }

    public void setSf_price(String sf_price) {
        this.sf_price = sf_price;
    }

    public String getSlf_price() {
        return slf_price;
    }

    public void setSlf_price(String slf_price) {
        this.slf_price = slf_price;
    }


    public String getFk_price() {
        return fk_price;
    }

    public void setFk_price(String fk_price) {
        this.fk_price = fk_price;
    }

    public String getYj_price() {
        return yj_price;
    }

    public void setYj_price(String yj_price) {
        this.yj_price = yj_price;
    }

    /**
     * dq_time is a String, and no date format is enforced here.
     */
    public String getDq_time() {
        return dq_time;
    }

    public void setDq_time(String dq_time) {
        this.dq_time = dq_time;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

}
