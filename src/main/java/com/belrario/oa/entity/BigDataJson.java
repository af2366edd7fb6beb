/*
 * Groups an icon name, a worker id and a city code. The only constructor requires all three, so an
 * instance always starts with explicit values, which may still be null; the setters can replace
 * them later.
 */
package com.belrario.oa.entity;

public class BigDataJson {
    private String iconName;
    private String workerId;
    private String cityCode;

    public BigDataJson(String iconName, String workerId, String cityCode) {
        this.iconName = iconName;
        this.workerId = workerId;
        this.cityCode = cityCode;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
