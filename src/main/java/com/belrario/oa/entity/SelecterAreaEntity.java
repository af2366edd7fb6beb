/*
 * Holds a chosen city, county and town, each as a name and code, in public fields without
 * accessors.
 */
package com.belrario.oa.entity;

public class SelecterAreaEntity{
    public String cityName;
    public String cityCode;
    public String countyName;
    public String countyCode;
    public String townName;
    public String townCode;
}
