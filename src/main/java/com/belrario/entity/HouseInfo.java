/*
 * Carries one house record between Android components as a Parcelable. The record holds two Long
 * codes, paired id and name strings (city, area, pq, lp, dg, fh), and several counts and flags
 * kept as strings. writeToParcel and the protected Parcel constructor walk the same 23 fields in
 * the same order, and CREATOR hands that constructor to the framework when the parcel is read
 * back. There is no validation: every field is an object type that can be null, and the counts are
 * stored as text, not numbers.
 */
package com.belrario.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseInfo implements Parcelable {
    /**
     * Boxed rather than primitive so an unset value stays null; writeValue and readValue carry
     * that null through the parcel.
     */
    private Long wyyt;

    private Long zzlx;

    private String cityId;

    private String cityName;

    private String areaId;

    private String areaName;

    private String pqName;

    private String pqId;

    private String lpId;
    private String lpMc;
    private String dgId;
    private String dgMc;
    private String fhId;

    private String fhMc;

    /**
     * Kept as a string, so any numeric use has to parse it and handle null or non-numeric text.
     */
    private String jzmj;

    private String yfczh;

    /**
     * The count fields from here on are strings too, so an unset count is null, not zero.
     */
    private String fjsl; //房间数量
    private String ktsl; //空调数量
    private String ytsl; //洗衣机五桶数量
    private String wssl; //卫生间数量
    private String cfsl; //厨房数量
    private String ifThereIsMortgageHouses; //是否有抵押房源”房源
    // 抵押的参数
    private String housesWillBeSeiz; //是否有房源将面临查封
    // 查封的参数


    public String getIfThereIsMortgageHouses() {
        return ifThereIsMortgageHouses;
    }

    public void setIfThereIsMortgageHouses(String ifThereIsMortgageHouses) {
        this.ifThereIsMortgageHouses = ifThereIsMortgageHouses;
    }

    public String getHousesWillBeSeiz() {
        return housesWillBeSeiz;
    }

    public void setHousesWillBeSeiz(String housesWillBeSeiz) {
        this.housesWillBeSeiz = housesWillBeSeiz;
    }

    public String getFjsl() {
        return fjsl;
    }

    public void setFjsl(String fjsl) {
        this.fjsl = fjsl;
    }

    public String getKtsl() {
        return ktsl;
    }

    public void setKtsl(String ktsl) {
        this.ktsl = ktsl;
    }

    public String getYtsl() {
        return ytsl;
    }

    public void setYtsl(String ytsl) {
        this.ytsl = ytsl;
    }

    public String getWssl() {
        return wssl;
    }

    public void setWssl(String wssl) {
        this.wssl = wssl;
    }

    public String getCfsl() {
        return cfsl;
    }

    public void setCfsl(String cfsl) {
        this.cfsl = cfsl;
    }

    /**
     * May return null when the value was never set, or when it was null in the parcel this object
     * was read from.
     */
    public Long getWyyt() {
        return wyyt;
    }

    public void setWyyt(Long wyyt) {
        this.wyyt = wyyt;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpMc() {
        return lpMc;
    }

    public void setLpMc(String lpMc) {
        this.lpMc = lpMc;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgMc() {
        return dgMc;
    }

    public void setDgMc(String dgMc) {
        this.dgMc = dgMc;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhMc() {
        return fhMc;
    }

    public void setFhMc(String fhMc) {
        this.fhMc = fhMc;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPqName() {
        return pqName;
    }

    public void setPqName(String pqName) {
        this.pqName = pqName;
    }

    public String getPqId() {
        return pqId;
    }

    public void setPqId(String pqId) {
        this.pqId = pqId;
    }

    public Long getZzlx() {
        return zzlx;
    }

    public void setZzlx(Long zzlx) {
        this.zzlx = zzlx;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Long with its type, so a null wyyt or zzlx is written as a null
        // marker instead of throwing on unboxing as writeLong would.
        dest.writeValue(this.wyyt);
        dest.writeValue(this.zzlx);
        // Each writeString from here on accepts null. The order must stay identical to the Parcel
        // constructor, because fields are read back by position, not by name.
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
        dest.writeString(this.pqName);
        dest.writeString(this.pqId);
        dest.writeString(this.lpId);
        dest.writeString(this.lpMc);
        dest.writeString(this.dgId);
        dest.writeString(this.dgMc);
        dest.writeString(this.fhId);
        dest.writeString(this.fhMc);
        dest.writeString(this.jzmj);
        dest.writeString(this.yfczh);
        dest.writeString(this.fjsl);
        dest.writeString(this.ktsl);
        dest.writeString(this.ytsl);
        dest.writeString(this.wssl);
        dest.writeString(this.cfsl);
        dest.writeString(this.ifThereIsMortgageHouses);
        dest.writeString(this.housesWillBeSeiz);
    }

    /**
     * Leaves every field null, to be filled through setters.
     */
    public HouseInfo() {
    }

    /**
     * Reads the 23 values in write order. Adding or moving a field on one side only shifts every
     * later value into the wrong field, for example putting cityName into cityId.
     */
    protected HouseInfo(Parcel in) {
        // The cast is needed because readValue returns Object, and the result is null when null
        // was written.
        this.wyyt = (Long) in.readValue(Long.class.getClassLoader());
        this.zzlx = (Long) in.readValue(Long.class.getClassLoader());
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.areaId = in.readString();
        this.areaName = in.readString();
        this.pqName = in.readString();
        this.pqId = in.readString();
        this.lpId = in.readString();
        this.lpMc = in.readString();
        this.dgId = in.readString();
        this.dgMc = in.readString();
        this.fhId = in.readString();
        this.fhMc = in.readString();
        this.jzmj = in.readString();
        this.yfczh = in.readString();
        this.fjsl = in.readString();
        this.ktsl = in.readString();
        this.ytsl = in.readString();
        this.wssl = in.readString();
        this.cfsl = in.readString();
        this.ifThereIsMortgageHouses = in.readString();
        this.housesWillBeSeiz = in.readString();
    }

    /**
     * Used by the framework to rebuild a HouseInfo from a parcel and to size arrays of them;
     * createFromParcel just delegates to the protected constructor.
     */
    public static final Parcelable.Creator<HouseInfo> CREATOR = new Parcelable.Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(Parcel source) {
            return new HouseInfo(source);
        }

        @Override
        public HouseInfo[] newArray(int size) {
            return new HouseInfo[size];
        }
    };
}
