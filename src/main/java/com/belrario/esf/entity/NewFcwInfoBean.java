/*
 * Carries eight listing attributes, each twice: once as a single String and once as a List of
 * Strings under the same name plus "Array". Every getter hands back the stored field and every
 * setter stores what it is given, so the class only moves values between callers. No code here
 * keeps a String and its matching list in step; a caller may fill one, both or neither, and each
 * side is read on its own.
 */
package com.belrario.esf.entity;

import java.util.List;

public class NewFcwInfoBean {
    /**
     * Each String field defaults to null, and each list field is null, not empty, until its setter
     * runs, so readers must check before iterating.
     */
    private String bachelorOfScience;
    /**
     * The list setters keep the caller's List reference rather than copying it, so later changes
     * the caller makes to that list show through the getter, and changes made through the getter
     * reach the caller's list.
     */
    private List<String> bachelorOfScienceArray;
    private String budget;
    private List<String> budgetArray;
    private String communityName;
    private List<String> communityNameArray;
    /**
     * The dbArea and dbPlace pairs follow the same single-plus-list pattern as the rest; nothing
     * in this class checks that list entries are unique or non-null.
     */
    private String dbArea;
    private List<String> dbAreaArray;
    private String dbPlace;
    private List<String> dbPlaceArray;
    private String hallType;
    private List<String> hallTypeArray;
    private String houseOrientation;
    private List<String> houseOrientationArray;
    private String roomType;
    private List<String> roomTypeArray;

    public String getBachelorOfScience() {
        return bachelorOfScience;
    }

    public void setBachelorOfScience(String bachelorOfScience) {
        this.bachelorOfScience = bachelorOfScience;
    }

    public List<String> getBachelorOfScienceArray() {
        return bachelorOfScienceArray;
    }

    public void setBachelorOfScienceArray(List<String> bachelorOfScienceArray) {
        this.bachelorOfScienceArray = bachelorOfScienceArray;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public List<String> getBudgetArray() {
        return budgetArray;
    }

    public void setBudgetArray(List<String> budgetArray) {
        this.budgetArray = budgetArray;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<String> getCommunityNameArray() {
        return communityNameArray;
    }

    public void setCommunityNameArray(List<String> communityNameArray) {
        this.communityNameArray = communityNameArray;
    }

    public String getDbArea() {
        return dbArea;
    }

    public void setDbArea(String dbArea) {
        this.dbArea = dbArea;
    }

    public List<String> getDbAreaArray() {
        return dbAreaArray;
    }

    public void setDbAreaArray(List<String> dbAreaArray) {
        this.dbAreaArray = dbAreaArray;
    }

    public String getDbPlace() {
        return dbPlace;
    }

    public void setDbPlace(String dbPlace) {
        this.dbPlace = dbPlace;
    }

    public List<String> getDbPlaceArray() {
        return dbPlaceArray;
    }

    public void setDbPlaceArray(List<String> dbPlaceArray) {
        this.dbPlaceArray = dbPlaceArray;
    }

    public String getHallType() {
        return hallType;
    }

    public void setHallType(String hallType) {
        this.hallType = hallType;
    }

    public List<String> getHallTypeArray() {
        return hallTypeArray;
    }

    public void setHallTypeArray(List<String> hallTypeArray) {
        this.hallTypeArray = hallTypeArray;
    }

    public String getHouseOrientation() {
        return houseOrientation;
    }

    public void setHouseOrientation(String houseOrientation) {
        this.houseOrientation = houseOrientation;
    }

    public List<String> getHouseOrientationArray() {
        return houseOrientationArray;
    }

    public void setHouseOrientationArray(List<String> houseOrientationArray) {
        this.houseOrientationArray = houseOrientationArray;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public List<String> getRoomTypeArray() {
        return roomTypeArray;
    }

    public void setRoomTypeArray(List<String> roomTypeArray) {
        this.roomTypeArray = roomTypeArray;
    }
}
