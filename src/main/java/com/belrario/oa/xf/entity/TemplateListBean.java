package com.belrario.oa.xf.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemplateListBean implements Parcelable {

    private int id;
    private String name;
    private int type;
    private List<TemplateFieldListBean> templateFieldList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TemplateFieldListBean> getTemplateFieldList() {
        return templateFieldList;
    }

    public void setTemplateFieldList(List<TemplateFieldListBean> templateFieldList) {
        this.templateFieldList = templateFieldList;
    }

    public TemplateListBean() {
    }

    protected TemplateListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.templateFieldList = in.createTypedArrayList(TemplateFieldListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeTypedList(this.templateFieldList);
    }

    public static final Creator<TemplateListBean> CREATOR = new Creator<TemplateListBean>() {
        @Override
        public TemplateListBean createFromParcel(Parcel source) {
            return new TemplateListBean(source);
        }

        @Override
        public TemplateListBean[] newArray(int size) {
            return new TemplateListBean[size];
        }
    };
}
