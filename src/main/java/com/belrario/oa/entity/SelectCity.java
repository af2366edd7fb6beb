package com.belrario.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectCity implements Parcelable {
    private String code;
    private String name;
    private String letter;
    private String pinyin;

    public SelectCity() {
    }

    public SelectCity(String name, String code, String letter, String pinyin) {
        this.name = name;
        this.code = code;
        this.letter = letter;
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.letter);
        dest.writeString(this.pinyin);
    }

    protected SelectCity(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.letter = in.readString();
        this.pinyin = in.readString();
    }

    public static final Parcelable.Creator<SelectCity> CREATOR = new Parcelable.Creator<SelectCity>() {
        @Override
        public SelectCity createFromParcel(Parcel source) {
            return new SelectCity(source);
        }

        @Override
        public SelectCity[] newArray(int size) {
            return new SelectCity[size];
        }
    };
}
