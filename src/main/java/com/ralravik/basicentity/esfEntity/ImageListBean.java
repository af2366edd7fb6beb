package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class ImageListBean implements Serializable {

    private String id;
    private int type;
    private String typeStr;
    private String syPath;
    private String videoPath;
    private boolean cover;
    private boolean clickOriginLook;

    public ImageListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getSyPath() {
        return syPath;
    }

    public void setSyPath(String syPath) {
        this.syPath = syPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isClickOriginLook() {
        return clickOriginLook;
    }

    public void setClickOriginLook(boolean clickOriginLook) {
        this.clickOriginLook = clickOriginLook;
    }

}
