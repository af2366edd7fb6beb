/*
 * Holds two int ids and one string through plain getters and setters; unlike the other entity
 * classes here, it does not implement Serializable.
 */
package com.belrario.oa.xf.entity;

public class XfInfoMore {
    private int orderId;
    private int seeId;
    private String kxGzdhs;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSeeId() {
        return seeId;
    }

    public void setSeeId(int seeId) {
        this.seeId = seeId;
    }

    public String getKxGzdhs() {
        return kxGzdhs;
    }

    public void setKxGzdhs(String kxGzdhs) {
        this.kxGzdhs = kxGzdhs;
    }
}
