/*
 * Holds call-binding data: an attributes object, a bind status, an expire value and a short
 * number, behind getters and setters, all serializable.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class PhoneCall implements Serializable {

    /**
     * AttributesBean implements Serializable, so a PhoneCall whose attributes is non-null
     * can be serialized.
     */
    private AttributesBean attributes;
    private int bindStatus;
    /**
     * expire is a raw long whose unit this class doesn't fix, and it is 0 until set.
     */
    private long expire;
    private String shortNumber;

    public AttributesBean getAttributes() {
        return attributes;
    }

    /**
     * attributes may be null, and the setter stores whatever reference it receives.
     */
    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    /**
     * AttributesBean declares no fields, so a serialized instance records only whether it is
     * present. Because it is static, it holds no reference to an enclosing PhoneCall.
     */
    public static class AttributesBean implements Serializable {
    }
}
