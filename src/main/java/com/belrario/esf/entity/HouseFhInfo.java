package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

/**
 * The room of a house as the house service sends it.
 */
public class HouseFhInfo {

    private ValueType orientation;
    private ValueType fitment;
    private ValueType propertyType;
    private ValueType residentialType;
    private double buildArea;
    private double indoorArea;
    private double giveArea;
    private int room;
    private int hall;
    private int bathroom;
    private int kitchen;
    private int balcony;

    public ValueType getOrientation() {
        return orientation;
    }

    public void setOrientation(ValueType orientation) {
        this.orientation = orientation;
    }

    public ValueType getFitment() {
        return fitment;
    }

    public void setFitment(ValueType fitment) {
        this.fitment = fitment;
    }

    public ValueType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(ValueType propertyType) {
        this.propertyType = propertyType;
    }

    public ValueType getResidentialType() {
        return residentialType;
    }

    public void setResidentialType(ValueType residentialType) {
        this.residentialType = residentialType;
    }

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
    }

    public double getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(double indoorArea) {
        this.indoorArea = indoorArea;
    }

    public double getGiveArea() {
        return giveArea;
    }

    public void setGiveArea(double giveArea) {
        this.giveArea = giveArea;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getBathroom() {
        return bathroom;
    }

    public void setBathroom(int bathroom) {
        this.bathroom = bathroom;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public int getBalcony() {
        return balcony;
    }

    public void setBalcony(int balcony) {
        this.balcony = balcony;
    }
}
