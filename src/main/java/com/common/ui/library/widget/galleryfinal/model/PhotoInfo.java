package com.common.ui.library.widget.galleryfinal.model;

import java.io.File;
import java.io.Serializable;

/**
 * A picked or shown photo. photoPath is the local file; photoUrl is its address once uploaded
 * (also reached as the upload url); hostUrl and loacPath are kept for the screens that fill them.
 */
public class PhotoInfo implements Serializable, UpLoadFileBean {

    private int photoId;
    private String photoPath;
    private String photoUrl;
    private String hostUrl;
    private String loacPath;
    private int width;
    private int height;
    private int type;

    public PhotoInfo() {
    }

    /**
     * An uploaded file: its address and the caller's file type.
     */
    public PhotoInfo(String photoUrl, int type) {
        this.photoUrl = photoUrl;
        this.type = type;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getLoacPath() {
        return loacPath;
    }

    public void setLoacPath(String loacPath) {
        this.loacPath = loacPath;
    }

    /**
     * Size in bytes of the file at photoPath, 0 when there is none.
     */
    public long getSize() {
        return photoPath == null ? 0 : new File(photoPath).length();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return photoUrl;
    }

    @Override
    public void setUrl(String url) {
        this.photoUrl = url;
    }

    @Override
    public String getPath() {
        return photoPath;
    }
}
