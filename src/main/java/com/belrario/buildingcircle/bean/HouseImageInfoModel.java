package com.belrario.buildingcircle.bean;

import java.util.List;

/**
 * One picture category of a house with its pictures, for the picker.
 */
public class HouseImageInfoModel {

    private int type;
    private String name;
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

    public static class ImageGridviewModel {

        private String url;
        private String videoPath;
        private boolean choiced;
        private boolean cover;
        private int index;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }

        public boolean isCover() {
            return cover;
        }

        public void setCover(boolean cover) {
            this.cover = cover;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
