/*
 * Holds one building's id and name together with the list of house entries it contains. Both
 * classes are plain serializable holders with getters and setters and no checks. FhListEntity is
 * an inner, non-static class, so each instance is tied to an enclosing Ridgepole instance.
 */
package com.belrario.oa.esf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 栋列表
 */
public class Ridgepole implements Serializable{

    private int dgId;//栋ID
    private String dgName;//栋名称
    /**
     * Stays null until setFhList is called, and the getter returns the same list reference it was
     * given.
     */
    private List<FhListEntity> fhList;

    public void setDgId(int dgId) {
        this.dgId = dgId;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public void setFhList(List<FhListEntity> fhList) {
        this.fhList = fhList;
    }

    public int getDgId() {
        return dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public List<FhListEntity> getFhList() {
        return fhList;
    }

    /**
     * 房号列表
     */
    public class FhListEntity implements Serializable{
        private int fhId;//房屋ID
        private String fhName;//房屋名称

        public void setFhId(int fhId) {
            this.fhId = fhId;
        }

        public void setFhName(String fhName) {
            this.fhName = fhName;
        }

        public int getFhId() {
            return fhId;
        }

        public String getFhName() {
            return fhName;
        }
    }
}
