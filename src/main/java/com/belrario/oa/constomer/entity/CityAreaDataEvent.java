/*
 * Public-field carrier of area, city and town names and codes, with no accessors or checks.
 */
package com.belrario.oa.constomer.entity;

// 传递城市信息的信息
public class CityAreaDataEvent{
    public String areaName;
    public String areaCode;
    public String cityName;
    public String cityCode;
    public String townName;
    public String townCode;
}
