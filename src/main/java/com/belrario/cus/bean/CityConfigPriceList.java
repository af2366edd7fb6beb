/*
 * Groups three lists of CusPriceBean under zfConfig, esfConfig and xfConfig, each null until set
 * and stored by reference, so later changes to a passed list show through its getter.
 */
package com.belrario.cus.bean;

import java.util.List;

public class CityConfigPriceList {
	
	private List<CusPriceBean> zfConfig;
	private List<CusPriceBean> esfConfig;
	private List<CusPriceBean> xfConfig;

	public List<CusPriceBean> getZfConfig() {
		return zfConfig;
	}
	public void setZfConfig(List<CusPriceBean> zfConfig) {
		this.zfConfig = zfConfig;
	}
	public List<CusPriceBean> getEsfConfig() {
		return esfConfig;
	}
	public void setEsfConfig(List<CusPriceBean> esfConfig) {
		this.esfConfig = esfConfig;
	}
	public List<CusPriceBean> getXfConfig() {
		return xfConfig;
	}
	public void setXfConfig(List<CusPriceBean> xfConfig) {
		this.xfConfig = xfConfig;
	}
}
