/*
 * Two-string Android Parcelable pairing a tag with a name, so it can be passed through Intents or
 * Bundles.
 */
package com.belrario.finance.e_contract_trade.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeiItemBean implements Parcelable {
    public String tag;
    public String name;

    public FeiItemBean() {
    }

    public FeiItemBean(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below: tag first, then name; swapping
        // either side swaps the two values on read.
        dest.writeString(this.tag);
        dest.writeString(this.name);
    }

    protected FeiItemBean(Parcel in) {
        this.tag = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild instances.
     */
    public static final Creator<FeiItemBean> CREATOR = new Creator<FeiItemBean>() {
        @Override
        public FeiItemBean createFromParcel(Parcel source) {
            return new FeiItemBean(source);
        }

        @Override
        public FeiItemBean[] newArray(int size) {
            return new FeiItemBean[size];
        }
    };
}
