/*
 * Serializable holder for one city's name and code together with a list of Data entries.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;
import java.util.List;

public class CityArea implements Serializable{
	private String city_cityname;//城市名称
	private String city_sn_code;//城市code值
	/**
	 * Java serialization writes this list with the object, so the list implementation and each
	 * Data element must be serializable, or writeObject throws NotSerializableException.
	 */
	private List<Data> data;
	public String getCity_cityname() {
		return city_cityname;
	}
	public void setCity_cityname(String city_cityname) {
		this.city_cityname = city_cityname;
	}
	public String getCity_sn_code() {
		return city_sn_code;
	}
	public void setCity_sn_code(String city_sn_code) {
		this.city_sn_code = city_sn_code;
	}
	public List<Data> getData() {
		return data;
	}
	public void setData(List<Data> data) {
		this.data = data;
	}
}
