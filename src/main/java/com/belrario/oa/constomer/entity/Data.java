/*
 * A Serializable holder for two city strings, sn_city_cityName and sn_city_sn_Code. Both are set
 * and read through plain accessors and stay null until they are set.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;

public class Data  implements Serializable{

	private String sn_city_cityName;
	private String sn_city_sn_Code;
	public String getSn_city_cityName() {
		return sn_city_cityName;
	}
	public void setSn_city_cityName(String sn_city_cityName) {
		this.sn_city_cityName = sn_city_cityName;
	}
	public String getSn_city_sn_Code() {
		return sn_city_sn_Code;
	}
	public void setSn_city_sn_Code(String sn_city_sn_Code) {
		this.sn_city_sn_Code = sn_city_sn_Code;
	}
	
	
	
}
