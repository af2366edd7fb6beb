/*
 * Holds one recommended house listing as a plain mutable bean. Every field is private and reached
 * only through a matching getter and setter, with no validation, defaults or derived values.
 * Prices, areas, dates and identifiers are kept as strings, so any parsing or formatting is left
 * to the code that reads them. Room, hall and houseType are ints and read as 0 until set.
 */
package com.belrario.oa.client.activity.entity;

public class AccurateRecommend {
	private String tags;
	private String title;
	private String dicName;
	private String comCompletiontime;
	private String buildArea;
	private String imageUrl;
	private String houseStatus;
	/**
	 * Typed int, unlike typeId, which is a separate String; nothing here keeps the two in step.
	 */
	private int houseType;
	private String addr;
	private String createDate;
	private int hall;
	/**
	 * Stored as text rather than a number, so a value such as "120.5" is kept exactly as supplied
	 * and can be compared or summed only after a caller parses it.
	 */
	private String salePrice;
	/**
	 * Reads as 0 until setRoom is called, so 0 cannot be told apart from an unset value; hall
	 * behaves the same way.
	 */
	private int room;
	private String dicId;
	private String fhId;
	private String forward;
	private String typeId;
	private String houseId;

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getFhId() {
		return fhId;
	}

	public void setFhId(String fhId) {
		this.fhId = fhId;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}

	public int getHall() {
		return hall;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getBuildArea() {
		return buildArea;
	}

	public void setBuildArea(String buildArea) {
		this.buildArea = buildArea;
	}

	public int getHouseType() {
		return houseType;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public String getComCompletiontime() {
		return comCompletiontime;
	}

	public void setComCompletiontime(String comCompletiontime) {
		this.comCompletiontime = comCompletiontime;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}
}
