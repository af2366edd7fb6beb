/*
 * Mutable record of a housing demand: property and community, location, layout, price and area
 * ranges, purpose and status. Most values are strings, while rqStatus, rqPrice and rqArea are
 * ints. Fields start null or 0, except rqStatus, which starts at 2, and nothing checks or links
 * the values to one another.
 */
package com.belrario.oa.entity;

public class Demand {
	private String rqHsl;
	/** 楼盘ID*/
	private String lpId;
	/**购房类型*/
	private String rqType = null;
	/**物业类型*/
	private String rqPropertyUse;
	/**城市*/
	private String rqCity;
	/**城市区域*/
	private String rqCityArea;
	/**城区*/
	private String rqPq;
	/**板块*/
	private String rqCscqpqName;

	/**
	 * These three name fields sit beside the rq location fields. Nothing here copies one set into
	 * the other, so setting rqCity does not fill cityName.
	 */
	private String cityName;
	private String countyName;
	private String townName;

	private String rqHx;
	/**
	 * Price and area bounds are strings, so nothing here checks that they are numeric or that the
	 * start is not above the end. Comparing them as text orders them by characters:
	 * "9".compareTo("10") is positive, so "9" sorts after "10".
	 */
	private String rqPriceStart;
	private String rqPriceEnd;
	private String rqAreaStart;
	private String rqAreaEnd;
	/** 购房目的 */
	private String rqBuyPurpose;
	/** 需求状态，不传默认为2 */
	private int rqStatus = 2;
	private String houseType;

	/**
	 * Single int price and area values, kept apart from the string ranges and starting at 0.
	 * Nothing keeps them within rqPriceStart to rqPriceEnd or rqAreaStart to rqAreaEnd.
	 */
	private int rqPrice;
	private int rqArea;


	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public int getRqStatus() {
		return rqStatus;
	}

	public void setRqStatus(int rqStatus) {
		this.rqStatus = rqStatus;
	}

	public String getLpId() {
		return lpId;
	}

	public void setLpId(String lpId) {
		this.lpId = lpId;
	}

	public String getRqHsl() {
		return rqHsl;
	}

	public void setRqHsl(String rqHsl) {
		this.rqHsl = rqHsl;
	}

	public String getRqType() {
		return rqType;
	}

	public void setRqType(String rqType) {
		this.rqType = rqType;
	}

	public String getRqPropertyUse() {
		return rqPropertyUse;
	}

	public void setRqPropertyUse(String rqPropertyUse) {
		this.rqPropertyUse = rqPropertyUse;
	}

	public String getRqCity() {
		return rqCity;
	}

	public void setRqCity(String rqCity) {
		this.rqCity = rqCity;
	}

	public String getRqCityArea() {
		return rqCityArea;
	}

	public void setRqCityArea(String rqCityArea) {
		this.rqCityArea = rqCityArea;
	}

	public String getRqPq() {
		return rqPq;
	}

	public void setRqPq(String rqPq) {
		this.rqPq = rqPq;
	}

	public String getRqCscqpqName() {
		return rqCscqpqName;
	}

	public void setRqCscqpqName(String rqCscqpqName) {
		this.rqCscqpqName = rqCscqpqName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getRqHx() {
		return rqHx;
	}

	public void setRqHx(String rqHx) {
		this.rqHx = rqHx;
	}

	public String getRqPriceStart() {
		return rqPriceStart;
	}

	public void setRqPriceStart(String rqPriceStart) {
		this.rqPriceStart = rqPriceStart;
	}

	public String getRqPriceEnd() {
		return rqPriceEnd;
	}

	public void setRqPriceEnd(String rqPriceEnd) {
		this.rqPriceEnd = rqPriceEnd;
	}

	public String getRqAreaStart() {
		return rqAreaStart;
	}

	public void setRqAreaStart(String rqAreaStart) {
		this.rqAreaStart = rqAreaStart;
	}

	public String getRqAreaEnd() {
		return rqAreaEnd;
	}

	public void setRqAreaEnd(String rqAreaEnd) {
		this.rqAreaEnd = rqAreaEnd;
	}

	public String getRqBuyPurpose() {
		return rqBuyPurpose;
	}

	public void setRqBuyPurpose(String rqBuyPurpose) {
		this.rqBuyPurpose = rqBuyPurpose;
	}

	public int getRqPrice() {
		return rqPrice;
	}

	public void setRqPrice(int rqPrice) {
		this.rqPrice = rqPrice;
	}

	public int getRqArea() {
		return rqArea;
	}

	public void setRqArea(int rqArea) {
		this.rqArea = rqArea;
	}

	/**
	 * Lists rqStatus first, then lpId through rqBuyPurpose in declaration order. houseType,
	 * rqPrice and rqArea are not printed, so debug output will not show them; a null string field
	 * prints as the text null.
	 */
	@Override
	public String toString() {
		return "Demand [rqStatus=" + rqStatus + ", lpId=" + lpId + ", rqHsl="
				+ rqHsl + ", rqType=" + rqType + ", rqPropertyUse="
				+ rqPropertyUse + ", rqCity=" + rqCity + ", rqCityArea="
				+ rqCityArea + ", rqPq=" + rqPq + ", rqCscqpqName="
				+ rqCscqpqName + ", cityName=" + cityName + ", countyName="
				+ countyName + ", townName=" + townName + ", rqHx=" + rqHx
				+ ", rqPriceStart=" + rqPriceStart + ", rqPriceEnd="
				+ rqPriceEnd + ", rqAreaStart=" + rqAreaStart + ", rqAreaEnd="
				+ rqAreaEnd + ", rqBuyPurpose=" + rqBuyPurpose + "]";
	}



	
}
