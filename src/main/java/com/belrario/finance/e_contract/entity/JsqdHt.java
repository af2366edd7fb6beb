/*
 * Wraps a furniture-list contract's status and wymc together with its JsqdJson body and makes the
 * whole tree Parcelable. writeToParcel writes status, wymc and then json, and the Parcel
 * constructor reads them back in that order, with json rebuilt by JsqdJson's own parcel code.
 */
package com.belrario.finance.e_contract.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：家私清单
 */
public class JsqdHt implements Parcelable {

    private String status;
    private String wymc;
    private JsqdJson json;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public JsqdJson getJson() {
        return json;
    }

    public void setJson(JsqdJson json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.wymc);
        // writeParcelable records the class name before the contents and writes a null marker for
        // null, so a null json comes back as null.
        dest.writeParcelable(this.json, flags);
    }

    public JsqdHt() {
    }

    protected JsqdHt(Parcel in) {
        this.status = in.readString();
        this.wymc = in.readString();
        this.json = in.readParcelable(JsqdJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<JsqdHt> CREATOR = new Parcelable.Creator<JsqdHt>() {
        @Override
        public JsqdHt createFromParcel(Parcel source) {
            return new JsqdHt(source);
        }

        @Override
        public JsqdHt[] newArray(int size) {
            return new JsqdHt[size];
        }
    };
}
