/*
 * Parcelable pair of a dg id and a dg name, restored through CREATOR.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DgEntity implements Parcelable {
	private String dgId;
	private String dgName;
	public String getDgId() {
		return dgId;
	}
	public void setDgId(String dgId) {
		this.dgId = dgId;
	}
	public String getDgName() {
		return dgName;
	}
	public void setDgName(String dgName) {
		this.dgName = dgName;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// dgId is written before dgName, and the Parcel constructor reads them in that same order.
		// Swapping either side swaps the two values.
		dest.writeString(this.dgId);
		dest.writeString(this.dgName);
	}

	public DgEntity() {
	}

	protected DgEntity(Parcel in) {
		this.dgId = in.readString();
		this.dgName = in.readString();
	}

	public static final Parcelable.Creator<DgEntity> CREATOR = new Parcelable.Creator<DgEntity>() {
		@Override
		public DgEntity createFromParcel(Parcel source) {
			return new DgEntity(source);
		}

		@Override
		public DgEntity[] newArray(int size) {
			return new DgEntity[size];
		}
	};
}
