/*
 * Holds an owner's surname, name, title, identity document and first contact method as a bean.
 * Id-like values are ints and text values are Strings, all set and read through plain accessors.
 */
package com.belrario.oa.entity;

public class OwnerJson {


    /**
     * 业主姓
     */
    private String surname;


    /**
     * 业主名
     */

    private String name;

    /**
     * 称呼ID
     */
    private int titles;

    /**
     * 证件类型ID
     */
    private int credentialsTypec;

    /**
     * 证件号码
     */
    private String credentialsNumber;


    /**
     * 业主联系方式 第一联系方式类型ID
     */
    private int linkType1;

    /**
     * 第一联系方式值
     */
    private String linkContent1;


    /**
     * 联系人类型
     */
    private int linkManType;

    public int getLinkManType() {
        return linkManType;
    }

    public void setLinkManType(int linkManType) {
        this.linkManType = linkManType;
    }

    /**
     * surname and name are stored separately; no method here joins them into a full name.
     */
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * titles, credentialsTypec, linkType1 and linkManType are int ids that default to 0 when
     * unset. No set of valid ids is checked here.
     */
    public int getTitles() {
        return titles;
    }

    public void setTitles(int titles) {
        this.titles = titles;
    }

    public int getCredentialsTypec() {
        return credentialsTypec;
    }

    public void setCredentialsTypec(int credentialsTypec) {
        this.credentialsTypec = credentialsTypec;
    }

    public String getCredentialsNumber() {
        return credentialsNumber;
    }

    public void setCredentialsNumber(String credentialsNumber) {
        this.credentialsNumber = credentialsNumber;
    }

    public int getLinkType1() {
        return linkType1;
    }

    /**
     * linkType1 gives the kind of value held in linkContent1, but the two are set separately. A
     * caller changing one should update the other to keep them consistent.
     */
    public void setLinkType1(int linkType1) {
        this.linkType1 = linkType1;
    }

    public String getLinkContent1() {
        return linkContent1;
    }

    public void setLinkContent1(String linkContent1) {
        this.linkContent1 = linkContent1;
    }

}
