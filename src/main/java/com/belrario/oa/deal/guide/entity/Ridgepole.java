/*
 * Models one dg record, an id and a name, holding a list of FhListEntity items that each carry an
 * id, a name and two area values kept as strings. Every accessor reads or writes its field
 * directly, and both classes are Serializable.
 */
package com.belrario.oa.deal.guide.entity;

import java.io.Serializable;
import java.util.List;

public class Ridgepole implements Serializable {

    /**
     * dgId : 1
     * dgName : 2-9号楼
     * fhList : [{"fhId":1,"fhName":"1-144号"},{"fhId":2,"fhName":"101-133号"}]
     */

    private int dgId;
    private String dgName;
    private List<FhListEntity> fhList;

    public void setDgId(int dgId) {
        this.dgId = dgId;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    /**
     * Keeps the given list itself rather than a copy, and fhList stays null until this is called.
     */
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
     * As a non-static inner class, each instance holds a reference to an enclosing Ridgepole, must
     * be created through one, and is serialized with it.
     */
    public class FhListEntity implements Serializable {
        /**
         * fhId : 1
         * fhName : 1-144号
         */
        private String buildArea;  //房号建筑面积
        private int fhId;
        private String fhName;
        private String indoorArea; //房号套内面积

        public String getBuildArea() {
            return buildArea;
        }

        public void setBuildArea(String buildArea) {
            this.buildArea = buildArea;
        }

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

        public String getIndoorArea() {
            return indoorArea;
        }

        public void setIndoorArea(String indoorArea) {
            this.indoorArea = indoorArea;
        }
    }
}
