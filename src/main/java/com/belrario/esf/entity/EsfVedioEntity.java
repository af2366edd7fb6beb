/*
 * Plain holder for one item's record: two int ids, a name and several path strings, each with a
 * getter and setter. The ids default to 0 and the strings to null when never set.
 */
package com.belrario.esf.entity;

public class EsfVedioEntity {
    /**
     * The int id and fhId can't be null, so 0 is what an unset record reports.
     */
    private int id;
    private int fhId;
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

    /**
     * Accessor names repeat each field's own spelling, so the name is read through getVedioName
     * while the paths use the video prefix.
     */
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
