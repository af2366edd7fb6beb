/*
 * Carries one boolean flag across an Android Parcel, writing it as a single byte and rebuilding it
 * through CREATOR.
 */
package com.belrario.onlineseatselection.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaoMingJurisdictionBean implements Parcelable	{

    /**
     * regDetailsPre : true
     */

    private boolean regDetailsPre;

    public boolean isRegDetailsPre() {
        return regDetailsPre;
    }

    public void setRegDetailsPre(boolean regDetailsPre) {
        this.regDetailsPre = regDetailsPre;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as 1 or 0; the Parcel constructor must read exactly one byte in the same order.
        dest.writeByte(this.regDetailsPre ? (byte) 1 : (byte) 0);
    }

    public BaoMingJurisdictionBean() {
    }

    protected BaoMingJurisdictionBean(Parcel in) {
        // Any nonzero byte reads as true.
        this.regDetailsPre = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<BaoMingJurisdictionBean> CREATOR = new Parcelable.Creator<BaoMingJurisdictionBean>() {
        @Override
        public BaoMingJurisdictionBean createFromParcel(Parcel source) {
            return new BaoMingJurisdictionBean(source);
        }

        @Override
        public BaoMingJurisdictionBean[] newArray(int size) {
            return new BaoMingJurisdictionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }
}
