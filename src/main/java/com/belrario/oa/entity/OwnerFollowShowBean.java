package com.belrario.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OwnerFollowShowBean implements Parcelable {
    private String fhId;
    private String ownerName;
    private String houseName;
    private String content;
    private List<String> images;

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public OwnerFollowShowBean() {
    }

    protected OwnerFollowShowBean(Parcel in) {
        this.fhId = in.readString();
        this.ownerName = in.readString();
        this.houseName = in.readString();
        this.content = in.readString();
        this.images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fhId);
        dest.writeString(this.ownerName);
        dest.writeString(this.houseName);
        dest.writeString(this.content);
        dest.writeStringList(this.images);
    }

    public static final Creator<OwnerFollowShowBean> CREATOR = new Creator<OwnerFollowShowBean>() {
        @Override
        public OwnerFollowShowBean createFromParcel(Parcel source) {
            return new OwnerFollowShowBean(source);
        }

        @Override
        public OwnerFollowShowBean[] newArray(int size) {
            return new OwnerFollowShowBean[size];
        }
    };
}
