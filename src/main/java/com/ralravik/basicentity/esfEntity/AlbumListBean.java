package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds one album photo entry whose fields mirror the sample keys below, with plain accessors and
 * a toString for logging.
 */
public class AlbumListBean  implements Serializable {

    /**
     * cover : true
     * photoPath : /3/5/80000265/3_5_80000265_0_0_201801181755271634_android.jpg
     * srcType : 3
     * id : 553099
     * comId : 80000265
     */

    private boolean cover;
    /**
     * Stored as given; the sample value is a relative path, not a full URL.
     */
    private String photoPath;
    private int srcType;
    private int id;
    private int comId;

    /**
     * Boolean getter uses the is prefix, so bean tools see the property as cover.
     */
    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    @Override
    public String toString() {
        // Quotes photoPath but prints the numeric fields bare, and a null path shows as null
        // inside the quotes.
        return "AlbumListBean{" +
                "cover=" + cover +
                ", photoPath='" + photoPath + '\'' +
                ", srcType=" + srcType +
                ", id=" + id +
                ", comId=" + comId +
                '}';
    }
}
