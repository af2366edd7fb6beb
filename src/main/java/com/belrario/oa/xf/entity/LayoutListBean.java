package com.belrario.oa.xf.entity;

import java.io.Serializable;
import java.util.List;

public class LayoutListBean implements Serializable {

    private int id;
    private int layoutId;
    private String imageUrl;
    private int room;
    private int hall;
    private int bathroom;
    private String area;
    private String price;
    private List<AlbumListEntity> albumList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getBathroom() {
        return bathroom;
    }

    public void setBathroom(int bathroom) {
        this.bathroom = bathroom;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<AlbumListEntity> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumListEntity> albumList) {
        this.albumList = albumList;
    }

    public static class AlbumListEntity implements Serializable {

        private String imageSyUrl;
        private boolean clickOriginLook;

        public String getImageSyUrl() {
            return imageSyUrl;
        }

        public void setImageSyUrl(String imageSyUrl) {
            this.imageSyUrl = imageSyUrl;
        }

        public boolean isClickOriginLook() {
            return clickOriginLook;
        }

        public void setClickOriginLook(boolean clickOriginLook) {
            this.clickOriginLook = clickOriginLook;
        }
    }
}
