/*
 * Groups a list of image entries under a type code and a name. Each ImageGridviewModel entry holds
 * a url, two int positions and chosen/cover flags. Both classes implement Serializable, so an
 * ImageInfoModel and its entries serialize together, as long as the List set through setUrlArray
 * is itself serializable.
 */
package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class ImageInfoModel implements Serializable {

    /**
     * Being a static nested class, an entry holds no hidden reference to an enclosing
     * ImageInfoModel and can be serialized on its own.
     */
    public static class ImageGridviewModel implements Serializable {
        private boolean isChoiced;
        private String url;
        /**
         * positionL and positionG are plain ints that nothing here ties to the entry's index in
         * urlArray.
         */
        private int positionL;
        private int positionG;
        /**
         * Nothing here ensures that only one entry in a list has isCover set.
         */
        private boolean isCover;

        public boolean isChoiced() {
            return isChoiced;
        }

        public void setChoiced(boolean choiced) {
            isChoiced = choiced;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPositionL() {
            return positionL;
        }

        public void setPositionL(int positionL) {
            this.positionL = positionL;
        }

        public int getPositionG() {
            return positionG;
        }

        public void setPositionG(int positionG) {
            this.positionG = positionG;
        }

        public boolean isCover() {
            return isCover;
        }

        public void setCover(boolean cover) {
            isCover = cover;
        }
    }

    private int type;
    private String name;
    /**
     * urlArray is null until set, and it is stored and returned by reference, so changes made
     * through getUrlArray alter this object.
     */
    private List<ImageGridviewModel> urlArray;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageGridviewModel> getUrlArray() {
        return urlArray;
    }

    public void setUrlArray(List<ImageGridviewModel> urlArray) {
        this.urlArray = urlArray;
    }
}
