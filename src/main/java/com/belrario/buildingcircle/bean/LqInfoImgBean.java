package com.belrario.buildingcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One image of a circle post.
 */
public class LqInfoImgBean implements Serializable, Parcelable {

    private int id;
    private Integer lqInfoId;
    private String img;
    private String imgThumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getLqInfoId() {
        return lqInfoId;
    }

    public void setLqInfoId(Integer lqInfoId) {
        this.lqInfoId = lqInfoId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public LqInfoImgBean() {
    }

    protected LqInfoImgBean(Parcel in) {
        this.id = in.readInt();
        this.lqInfoId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.img = in.readString();
        this.imgThumb = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeValue(this.lqInfoId);
        dest.writeString(this.img);
        dest.writeString(this.imgThumb);
    }

    public static final Creator<LqInfoImgBean> CREATOR = new Creator<LqInfoImgBean>() {
        @Override
        public LqInfoImgBean createFromParcel(Parcel source) {
            return new LqInfoImgBean(source);
        }

        @Override
        public LqInfoImgBean[] newArray(int size) {
            return new LqInfoImgBean[size];
        }
    };
}
