/*
 * Subsidiary record with a short name and an oldId that can be passed between Android components
 * as a Parcelable; CREATOR rebuilds it through the Parcel constructor.
 */
package com.belrario.mobileoa.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SubsidiaryEntity implements Parcelable {

	private String cmShortName;
	private String oldId;

	public String getCmShortName() {
		return cmShortName;
	}

	public void setCmShortName(String cmShortName) {
		this.cmShortName = cmShortName;
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor, cmShortName first
		// and then oldId, or the values come back swapped.
		dest.writeString(this.cmShortName);
		dest.writeString(this.oldId);
	}

	public SubsidiaryEntity() {
	}

	protected SubsidiaryEntity(Parcel in) {
		this.cmShortName = in.readString();
		this.oldId = in.readString();
	}

	public static final Creator<SubsidiaryEntity> CREATOR = new Creator<SubsidiaryEntity>() {
		@Override
		public SubsidiaryEntity createFromParcel(Parcel source) {
			return new SubsidiaryEntity(source);
		}

		@Override
		public SubsidiaryEntity[] newArray(int size) {
			return new SubsidiaryEntity[size];
		}
	};
}
