/*
 * Groups the parts of one entrust record: community, property, dg, area and city, each held as an
 * id and name pair. The record also holds a nested EntrustListEntity. Every accessor is a plain
 * getter or setter, and this class is not Serializable.
 */
package com.belrario.esf.entity;

public class EntrustInfo {
	private String comId;
	private String comName;
	private String fhId;
	private String fhName;
	private String dgId;
	private String dgName;
	private String areaCode;
	private String areaName;
	private String  cityCode;
	private String  cityName;

	/**
	 * The setter stores the reference it is given, so any change to that EntrustListEntity shows
	 * up here too.
	 */
	private EntrustListEntity ht;

	public EntrustListEntity getHt() {
		return ht;
	}

	public void setHt(EntrustListEntity ht) {
		this.ht = ht;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getFhName() {
		return fhName;
	}
	public void setFhName(String fhName) {
		this.fhName = fhName;
	}
	public String getDgId() {
		return dgId;
	}
	public void setDgId(String dgId) {
		this.dgId = dgId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getFhId() {
		return fhId;
	}

	public void setFhId(String fhId) {
		this.fhId = fhId;
	}

	public String getDgName() {
		return dgName;
	}

	public void setDgName(String dgName) {
		this.dgName = dgName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}
}
