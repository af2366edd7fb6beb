/*
 * Holds one album photo: its name, server photoPath, cover flag, type and ids, plus a local file
 * path used when photoPath is empty. It is Java-serializable and is also used with fastjson, which
 * leaves locaPath out of its output.
 */
package com.belrario.xq.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@SuppressWarnings("serial")
public class XQAlbumListBean implements Serializable {

    private String name;//图片名字
    private boolean cover;//是否为封面，true为封面
    private String photoPath;//图片路径
    private int srcType;//类型
    private String id;//id
    private int comId;
    /**
     * Excluded from fastjson output only; Java serialization still writes it, since the field is
     * not transient.
     */
    @JSONField(serialize = false)
    private String locaPath;//本地图片路径

    public String getLocaPath() {
        return locaPath;
    }

    public void setLocaPath(String locaPath) {
        this.locaPath = locaPath;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves out locaPath and prints id without quotes.
     */
    @Override
    public String toString() {
        return "XQAlbumListBean{" +
                "name='" + name + '\'' +
                ", cover=" + cover +
                ", photoPath='" + photoPath + '\'' +
                ", srcType=" + srcType +
                ", id=" + id +
                ", comId=" + comId +
                '}';
    }
}
