/*
 * Holds market price figures for two scopes, prefixed xq and place; each scope has a trend int, a
 * proportion and an average price. It also holds a sysTime long and three lists of CityMarket
 * entries. It is a plain Serializable holder whose setters store values and whose getters return
 * them, with no checks, copies or derived values. Unset numbers read as 0 and unset lists as null.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class MarketInfo implements Serializable {

    private int xqTrend;
    private double xqProportion;
    private double xqAvgPrice;
    private int placeTrend;
    private double placeProportion;
    private double placeAvgPrice;
    /**
     * All three lists share the CityMarket element type. Java serialization of this object
     * succeeds only if each list object and every element in it are Serializable; otherwise
     * writing throws NotSerializableException.
     */
    private List<CityMarket> cityMarket;
    private List<CityMarket> lpMarket;
    private List<CityMarket> placeMarket;

    public int getXqTrend() {
        return xqTrend;
    }

    public void setXqTrend(int xqTrend) {
        this.xqTrend = xqTrend;
    }

    public double getXqProportion() {
        return xqProportion;
    }

    public void setXqProportion(double xqProportion) {
        this.xqProportion = xqProportion;
    }

    public double getXqAvgPrice() {
        return xqAvgPrice;
    }

    public void setXqAvgPrice(double xqAvgPrice) {
        this.xqAvgPrice = xqAvgPrice;
    }

    public int getPlaceTrend() {
        return placeTrend;
    }

    public void setPlaceTrend(int placeTrend) {
        this.placeTrend = placeTrend;
    }

    public double getPlaceProportion() {
        return placeProportion;
    }

    public void setPlaceProportion(double placeProportion) {
        this.placeProportion = placeProportion;
    }

    public double getPlaceAvgPrice() {
        return placeAvgPrice;
    }

    public void setPlaceAvgPrice(double placeAvgPrice) {
        this.placeAvgPrice = placeAvgPrice;
    }

    /**
     * Declared among the accessors; its position has no effect, and as a primitive it is 0 when
     * never set.
     */
    private long sysTime;

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object too.
     */
    public List<CityMarket> getCityMarket() {
        return cityMarket;
    }

    public void setCityMarket(List<CityMarket> cityMarket) {
        this.cityMarket = cityMarket;
    }

    public List<CityMarket> getLpMarket() {
        return lpMarket;
    }

    public void setLpMarket(List<CityMarket> lpMarket) {
        this.lpMarket = lpMarket;
    }

    public List<CityMarket> getPlaceMarket() {
        return placeMarket;
    }

    public void setPlaceMarket(List<CityMarket> placeMarket) {
        this.placeMarket = placeMarket;
    }

}
