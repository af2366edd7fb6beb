package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The owner follow-up shown with a house description. It travels inside MiaoShuBean's parcel.
 */
public class HslOwnerFollowShowModel implements Parcelable {

    public HslOwnerFollowShowModel() {
    }

    protected HslOwnerFollowShowModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HslOwnerFollowShowModel> CREATOR = new Creator<HslOwnerFollowShowModel>() {
        @Override
        public HslOwnerFollowShowModel createFromParcel(Parcel source) {
            return new HslOwnerFollowShowModel(source);
        }

        @Override
        public HslOwnerFollowShowModel[] newArray(int size) {
            return new HslOwnerFollowShowModel[size];
        }
    };
}
