/*
 * Serializable photo record. The constructor sets the original path, sykey and int type, while
 * syPhotoPath stays null until setSyPhotoPath is called. The fields are package-private, so code
 * in the same package can also write them directly.
 */
package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

public class PhotoType implements Serializable {
    String photoPath;//原始路径
    String sykey;
    String syPhotoPath;//添加的水印的路径
    int type;//1:发票（水印 1002,1005,1009） 2:身份证

    /**
     * The arguments come in the order path, key, type, which differs from the order the fields are
     * declared in.
     */
    public PhotoType(String photoPath,String sykey,int type) {
        this.photoPath = photoPath;
        this.type = type;
        this.sykey = sykey;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSykey() {
        return sykey;
    }

    public void setSykey(String sykey) {
        this.sykey = sykey;
    }

}
