/*
 * Serializable record for one month of deals. It holds an lpId, a month string, a deal count, an
 * average price as a double, and a long currentTime. Every field is a plain getter and setter
 * pair.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class CityMarket implements Serializable{
	
	private String lpId;
	private String cjMonth;
    private int cjCount;
	private double cjAvgPrice;
	
	/**
	 * Stored exactly as given. Nothing in this class fills it automatically.
	 */
	private long currentTime;

	public String getLpId() {
		return lpId;
	}

	public void setLpId(String lpId) {
		this.lpId = lpId;
	}

	public String getCjMonth() {
		return cjMonth;
	}

	public void setCjMonth(String cjMonth) {
		this.cjMonth = cjMonth;
	}

	public int getCjCount() {
		return cjCount;
	}

	public void setCjCount(int cjCount) {
		this.cjCount = cjCount;
	}

	public double getCjAvgPrice() {
		return cjAvgPrice;
	}

	public void setCjAvgPrice(double cjAvgPrice) {
		this.cjAvgPrice = cjAvgPrice;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
}
