/*
 * Holds one agent's main area record: area, city, city code, the record's own id and name, the
 * agent id, and creation and update times. It is a Parcelable, so it can be passed between Android
 * components. writeToParcel writes the nine fields in declaration order. The protected
 * constructor, reached through CREATOR, reads them back in the same order and with the same types.
 */
package com.belrario.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgentMainXqs implements Parcelable {
    private String mainXqArea;
    private String agentId;
    private String mainXqCity;
    private long createTime;
    private String mainXqCityCode;
    private long updateTime;
    private int id;
    private String mainXqId;
    private String mainXqName;

    /**
     * Several setters name their parameter differently from the field, such as areaName, cityName,
     * cityCode, xqId and xqName. Each one still stores into the matching mainXq field, and none
     * does any checking.
     */
    public void setMainXqArea(String areaName) {
        this.mainXqArea = areaName;
    }

    public String getMainXqArea() {
        return this.mainXqArea;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentId() {
        return this.agentId;
    }

    public void setMainXqCity(String cityName) {
        this.mainXqCity = cityName;
    }

    public String getMainXqCity() {
        return this.mainXqCity;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setMainXqCityCode(String cityCode) {
        this.mainXqCityCode = cityCode;
    }

    public String getMainXqCityCode() {
        return this.mainXqCityCode;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setMainXqId(String xqId) {
        this.mainXqId = xqId;
    }

    public String getMainXqId() {
        return this.mainXqId;
    }

    public void setMainXqName(String xqName) {
        this.mainXqName = xqName;
    }

    public String getMainXqName() {
        return this.mainXqName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainXqArea);
        dest.writeString(this.agentId);
        dest.writeString(this.mainXqCity);
        dest.writeLong(this.createTime);
        dest.writeString(this.mainXqCityCode);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.id);
        dest.writeString(this.mainXqId);
        dest.writeString(this.mainXqName);
    }

    /**
     * Leaves both times and id at 0 and all strings null until the setters run.
     */
    public AgentMainXqs() {
    }

    protected AgentMainXqs(Parcel in) {
        this.mainXqArea = in.readString();
        this.agentId = in.readString();
        this.mainXqCity = in.readString();
        this.createTime = in.readLong();
        this.mainXqCityCode = in.readString();
        this.updateTime = in.readLong();
        this.id = in.readInt();
        this.mainXqId = in.readString();
        this.mainXqName = in.readString();
    }

    /**
     * CREATOR can be declared after the constructors because field placement in the class has no
     * effect; Android only looks it up by name. newArray returns an array filled with nulls.
     */
    public static final Parcelable.Creator<AgentMainXqs> CREATOR = new Parcelable.Creator<AgentMainXqs>() {
        @Override
        public AgentMainXqs createFromParcel(Parcel source) {
            return new AgentMainXqs(source);
        }

        @Override
        public AgentMainXqs[] newArray(int size) {
            return new AgentMainXqs[size];
        }
    };
}
