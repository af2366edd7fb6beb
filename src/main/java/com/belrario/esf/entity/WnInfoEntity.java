/*
 * Four public String fields with no accessors, all null until assigned directly.
 */
package com.belrario.esf.entity;

public class WnInfoEntity {

    public String houseNumberCompany;//房源所在公司
    public String houseNumber;//房源编号
    public String startDate;
    public String endDate;
}
