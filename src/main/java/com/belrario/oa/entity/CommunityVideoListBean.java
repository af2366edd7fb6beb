package com.belrario.oa.entity;

import java.io.Serializable;

public class CommunityVideoListBean implements Serializable {
    private String id;
    private String comId;
    private String type;
    private String videoName;
    private int muted;
    private String videoPath;
    private String videoSyPath;
    private String fullVideoPath;
    private String fullVideoSyPath;
    private String photoPath;
    private String syPhotoPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoSyPath() {
        return videoSyPath;
    }

    public void setVideoSyPath(String videoSyPath) {
        this.videoSyPath = videoSyPath;
    }

    public String getFullVideoPath() {
        return fullVideoPath;
    }

    public void setFullVideoPath(String fullVideoPath) {
        this.fullVideoPath = fullVideoPath;
    }

    public String getFullVideoSyPath() {
        return fullVideoSyPath;
    }

    public void setFullVideoSyPath(String fullVideoSyPath) {
        this.fullVideoSyPath = fullVideoSyPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }
}
