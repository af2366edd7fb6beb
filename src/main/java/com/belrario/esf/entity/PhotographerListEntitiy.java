/*
 * Gathers, for one comId and fhId, several lists of photographers plus a few flags about the
 * property. The three PhotographerEntity lists are held side by side with no code relating them,
 * so one photographer may appear in more than one list or in none.
 */
package com.belrario.esf.entity;

import com.belrario.entity.PhotographerEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：摄影师列表对象
 */
public class PhotographerListEntitiy implements Serializable {
    private int comId;
    private int fhId;
    private int residentialType;
    private boolean hasHxf;
    /**
     * skUserList has no comment of its own; like the other two lists it is null until set, not an
     * empty list.
     */
    private List<PhotographerEntity> skUserList;
    /**
     * hxPicPath is a free String with no link in this class to hasHxf; the flag and the path are
     * set independently.
     */
    private String hxPicPath;

    private List<PhotographerEntity> skUserYtAndVrList; //实景中同时有Vr和360环景摄影师

    private List<PhotographerEntity> skUserVrList; //实景全景摄影列表

    /**
     * isYt is an int rather than a boolean, so any value is accepted; it reads as 0 until setIsYt
     * runs.
     */
    private int isYt;

    public List<PhotographerEntity> getSkUserYtAndVrList() {
        return skUserYtAndVrList;
    }

    public void setSkUserYtAndVrList(List<PhotographerEntity> skUserYtAndVrList) {
        this.skUserYtAndVrList = skUserYtAndVrList;
    }

    public List<PhotographerEntity> getSkUserVrList() {
        return skUserVrList;
    }

    public void setSkUserVrList(List<PhotographerEntity> skUserVrList) {
        this.skUserVrList = skUserVrList;
    }

    public int getIsYt() {
        return isYt;
    }

    public void setIsYt(int isYt) {
        this.isYt = isYt;
    }

    public int getFhId() {
        return fhId;
    }

    public String getHxPicPath() {
        return hxPicPath;
    }

    public void setHxPicPath(String hxPicPath) {
        this.hxPicPath = hxPicPath;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public int getResidentialType() {
        return residentialType;
    }

    public void setResidentialType(int residentialType) {
        this.residentialType = residentialType;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public List<PhotographerEntity> getSkUserList() {
        return skUserList;
    }

    public void setSkUserList(List<PhotographerEntity> skUserList) {
        this.skUserList = skUserList;
    }

    public boolean isHasHxf() {
        return hasHxf;
    }

    public void setHasHxf(boolean hasHxf) {
        this.hasHxf = hasHxf;
    }
}
