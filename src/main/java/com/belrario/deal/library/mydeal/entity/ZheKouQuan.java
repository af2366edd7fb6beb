/*
 * A list item that can be shown as bottom-sheet text and passed between Android components inside
 * a Parcel. getBottomSheetViewText builds its label from zkqbh and zkze. writeToParcel and the
 * Parcel constructor move the same eight strings in the same order, and CREATOR calls that
 * constructor to rebuild an instance.
 */
package com.belrario.deal.library.mydeal.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrario.widget.model.IBottomSheetViewData;

public class ZheKouQuan implements IBottomSheetViewData, Parcelable {

    private String id;
    private String zkqbh;
    private String zkze;
    private String cjlx;

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getKhHm() {
        return khHm;
    }

    public void setKhHm(String khHm) {
        this.khHm = khHm;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    /**
     * Declared after some accessors, but these four strings are still written to and read from the
     * Parcel along with the rest.
     */
    private String khHm;
    private String fhId;
    private String cjj;
    private String bzyj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZkqbh() {
        return zkqbh;
    }

    public void setZkqbh(String zkqbh) {
        this.zkqbh = zkqbh;
    }

    public String getZkze() {
        return zkze;
    }

    public void setZkze(String zkze) {
        this.zkze = zkze;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public String getBzyj() {
        return bzyj;
    }

    public void setBzyj(String bzyj) {
        this.bzyj = bzyj;
    }

    @Override
    public String getBottomSheetViewText() {
        // isEmpty counts both null and "" as empty. For example, zkqbh "A1" with zkze null gives
        // "A1", and with zkze "50" gives "A1  50元", with two spaces before the amount.
        if (TextUtils.isEmpty(zkze)) {
            return zkqbh;
        } else {
            return zkqbh + "  " + zkze + "元";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order has to match the read order in the Parcel constructor exactly. A field
        // added or moved in only one of them shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.zkqbh);
        dest.writeString(this.zkze);
        dest.writeString(this.cjlx);
        dest.writeString(this.khHm);
        dest.writeString(this.fhId);
        dest.writeString(this.cjj);
        dest.writeString(this.bzyj);
    }

    /**
     * Creates an empty instance that is filled through the setters, apart from the Parcel path.
     */
    public ZheKouQuan() {
    }

    protected ZheKouQuan(Parcel in) {
        this.id = in.readString();
        this.zkqbh = in.readString();
        this.zkze = in.readString();
        this.cjlx = in.readString();
        this.khHm = in.readString();
        this.fhId = in.readString();
        this.cjj = in.readString();
        this.bzyj = in.readString();
    }

    /**
     * Android finds this public static field by name to unparcel instances. createFromParcel uses
     * the protected constructor, and newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<ZheKouQuan> CREATOR = new Parcelable.Creator<ZheKouQuan>() {
        @Override
        public ZheKouQuan createFromParcel(Parcel source) {
            return new ZheKouQuan(source);
        }

        @Override
        public ZheKouQuan[] newArray(int size) {
            return new ZheKouQuan[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }
}
