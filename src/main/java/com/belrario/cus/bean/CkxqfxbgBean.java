/*
 * Carries a list of HouseInfoMapBean entries with showContent and topStatus strings, each read and
 * written through a plain getter and setter. The list is kept by reference, so the getter returns
 * the very instance the setter received, or null before that.
 */
package com.belrario.cus.bean;

import java.util.List;

public class CkxqfxbgBean {

	private List<HouseInfoMapBean> houseInfoMap;
	private String showContent;
	/**
	 * topStatus is a String rather than a boolean or int, so callers compare it as text; it starts
	 * as null.
	 */
	private String topStatus;
	public String getTopStatus() {
		return topStatus;
	}
	public void setTopStatus(String topStatus) {
		this.topStatus = topStatus;
	}
	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public List<HouseInfoMapBean> getHouseInfoMap() {
		return houseInfoMap;
	}

	public void setHouseInfoMap(List<HouseInfoMapBean> houseInfoMap) {
		this.houseInfoMap = houseInfoMap;
	}

	/**
	 * Static nested, so entries can be built without a CkxqfxbgBean instance; price and rooms stay
	 * unparsed Strings, while houseType is an int that reads 0 when unset.
	 */
	public static class HouseInfoMapBean {

		private String orientation;
		private String rooms;
		private String fhId;
		private String lpName;
		private String price;
		private int houseType;

		public String getOrientation() {
			return orientation;
		}

		public void setOrientation(String orientation) {
			this.orientation = orientation;
		}

		public String getRooms() {
			return rooms;
		}

		public void setRooms(String rooms) {
			this.rooms = rooms;
		}

		public String getFhId() {
			return fhId;
		}

		public void setFhId(String fhId) {
			this.fhId = fhId;
		}

		public String getLpName() {
			return lpName;
		}

		public void setLpName(String lpName) {
			this.lpName = lpName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getHouseType() {
			return houseType;
		}

		public void setHouseType(int houseType) {
			this.houseType = houseType;
		}
	}
}
