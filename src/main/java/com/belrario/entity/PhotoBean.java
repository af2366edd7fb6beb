/*
 * Holds two path strings for a photo, pathUrl and loacPath, and is Java-serializable.
 */
package com.belrario.entity;

import java.io.Serializable;

public class PhotoBean implements Serializable{
   private String pathUrl;
   /**
    * Public, so it can be written directly as well as through setLoacPath.
    */
   public String loacPath;

    public PhotoBean(String pathUrl) {
        this.pathUrl = pathUrl;
    }
    public PhotoBean(){

    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getLoacPath() {
        return loacPath;
    }

    public void setLoacPath(String loacPath) {
        this.loacPath = loacPath;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }


}
