/*
 * Mutable holder for one video item: int id and fhId, the video name, videoPath and videoSyPath,
 * and photo path fields, reached only through getter/setter pairs. Unlike EsfAlbumPic, it is not
 * Serializable and uses int ids, so copying ids from that class needs a narrowing cast.
 */
package com.belrario.buildingcircle.bean;

public class EsfVedioEntity {

    private int id;
    private int fhId;
    /**
     * Spelled vedioName, while EsfAlbumPic names its field videoName, so mappers matching by name
     * will not pair them.
     */
    private String vedioName;
    private String videoPath;
    private String videoSyPath;
    private String photoPath;
    private String syPhotoPath;
    private String syPhFull;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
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

    public String getSyPhFull() {
        return syPhFull;
    }

    public void setSyPhFull(String syPhFull) {
        this.syPhFull = syPhFull;
    }
}
