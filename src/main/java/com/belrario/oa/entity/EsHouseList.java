/*
 * Serializable listing record for one house: community, building and unit ids and names, room
 * layout, areas, floors, rent and sale prices, album and key flags, type codes and a business
 * number. Every value is set on its own with no checks, and no field is derived from another. No
 * serialVersionUID is declared, so Java computes one from the class structure. Adding, removing or
 * retyping a field can then make older serialized bytes fail to read.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class EsHouseList implements Serializable{
	/** 楼盘名称*/
	private String comName;
	/** 栋座名称*/
	private String dgName;
	/** 楼盘ID*/
    private String lpId;
	/** 栋座ID*/
    private String dgId;
    /** 户号ID*/
    private String fhId;
	/** 房室*/
	private int shRoom;
	/** 厅室*/
	private Integer shHall;
	/** 使用面积*/
	private double shUseArea;
	/** 楼盘总层数*/
	private int comLayer;
	/** 所在楼层*/
	private Integer shLayer;


	/** 租赁单价*/
	private double entrRentUnitPrice;
	/** 租赁价格*/
	private double entrRentPrice;

	/** 销售单价*/
	private double entrSaleUnitPrice;
	/** 销售价格*/
	private double entrSalePrice;

	/** 是否有相册*/
	private int isAlbum;
	/** 是否有钥匙*/
	private int isKey;

	/** 房屋所属类型*/
	private int  type;

	/** 房屋所属分类*/
	private String belongType;

	/** 业务编号*/
	private String houseNumber;

	/** 建筑面积*/
	private double shBuilArea;

	/** 是否有兼职权限*/
	private int partTimeRight;

	/**
	 * The two bargin prices start at 0.0 and are not derived from the entr prices. They are also
	 * left out of toString.
	 */
	private double barginSalePrice;
	private double barginRentPrice;


	public double getBarginRentPrice() {
		return barginRentPrice;
	}

	public void setBarginRentPrice(double barginRentPrice) {
		this.barginRentPrice = barginRentPrice;
	}

	public double getBarginSalePrice() {
		return barginSalePrice;
	}

	public void setBarginSalePrice(double barginSalePrice) {
		this.barginSalePrice = barginSalePrice;
	}

	public String getBelongType() {
		return belongType;
	}

	public void setBelongType(String belongType) {
		this.belongType = belongType;
	}

	public int getPartTimeRight() {
		return partTimeRight;
	}

	public void setPartTimeRight(int partTimeRight) {
		this.partTimeRight = partTimeRight;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public double getShBuilArea() {
		return shBuilArea;
	}

	public void setShBuilArea(double shBuilArea) {
		this.shBuilArea = shBuilArea;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getDgName() {
		return dgName;
	}

	public void setDgName(String dgName) {
		this.dgName = dgName;
	}

	public String getLpId() {
		return lpId;
	}

	public void setLpId(String lpId) {
		this.lpId = lpId;
	}

	public String getDgId() {
		return dgId;
	}

	public void setDgId(String dgId) {
		this.dgId = dgId;
	}

	public String getFhId() {
		return fhId;
	}

	public void setFhId(String fhId) {
		this.fhId = fhId;
	}

	public int getShRoom() {
		return shRoom;
	}

	public void setShRoom(int shRoom) {
		this.shRoom = shRoom;
	}

	public Integer getShHall() {
		return shHall;
	}

	public void setShHall(Integer shHall) {
		this.shHall = shHall;
	}

	public double getShUseArea() {
		return shUseArea;
	}

	public void setShUseArea(double shUseArea) {
		this.shUseArea = shUseArea;
	}

	public int getComLayer() {
		return comLayer;
	}

	public void setComLayer(int comLayer) {
		this.comLayer = comLayer;
	}

	public Integer getShLayer() {
		return shLayer;
	}

	public void setShLayer(Integer shLayer) {
		this.shLayer = shLayer;
	}

	public double getEntrRentUnitPrice() {
		return entrRentUnitPrice;
	}

	public void setEntrRentUnitPrice(double entrRentUnitPrice) {
		this.entrRentUnitPrice = entrRentUnitPrice;
	}

	public double getEntrRentPrice() {
		return entrRentPrice;
	}

	public void setEntrRentPrice(double entrRentPrice) {
		this.entrRentPrice = entrRentPrice;
	}

	public double getEntrSaleUnitPrice() {
		return entrSaleUnitPrice;
	}

	public void setEntrSaleUnitPrice(double entrSaleUnitPrice) {
		this.entrSaleUnitPrice = entrSaleUnitPrice;
	}

	public double getEntrSalePrice() {
		return entrSalePrice;
	}

	public void setEntrSalePrice(double entrSalePrice) {
		this.entrSalePrice = entrSalePrice;
	}

	public int getIsAlbum() {
		return isAlbum;
	}

	public void setIsAlbum(int isAlbum) {
		this.isAlbum = isAlbum;
	}

	public int getIsKey() {
		return isKey;
	}

	public void setIsKey(int isKey) {
		this.isKey = isKey;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Covers every field except barginSalePrice and barginRentPrice. A null shHall or shLayer
	 * prints as the text null because string concatenation converts null that way.
	 */
	@Override
	public String toString() {
		return "EsHouseList [comName=" + comName + ", dgName=" + dgName
				+ ", lpId=" + lpId + ", dgId=" + dgId + ", fhId=" + fhId
				+ ", shRoom=" + shRoom + ", shHall=" + shHall
				+ ", shUseArea=" + shUseArea + ", comLayer=" + comLayer
				+ ", shLayer=" + shLayer + ", entrRentUnitPrice="
				+ entrRentUnitPrice + ", entrRentPrice=" + entrRentPrice
				+ ", entrSaleUnitPrice=" + entrSaleUnitPrice
				+ ", entrSalePrice=" + entrSalePrice + ", isAlbum=" + isAlbum
				+ ", isKey=" + isKey + ", type=" + type + ", belongType="
				+ belongType + ", houseNumber=" + houseNumber
				+ ", shBuilArea=" + shBuilArea + ", partTimeRight="
				+ partTimeRight + "]";
	}
}
