package com.belrario.esf.entity;

import java.util.List;

/**
 * A house type that a listing can be linked to, with its album.
 */
public class AssociatFamilyEntity {

    private int id;
    private String name;
    private String buildArea;
    private String indoorArea;
    private List<AlbumListBean> albumList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(String indoorArea) {
        this.indoorArea = indoorArea;
    }

    public List<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

    public static class AlbumListBean {

        private String imgVistPath;

        public String getImgVistPath() {
            return imgVistPath;
        }

        public void setImgVistPath(String imgVistPath) {
            this.imgVistPath = imgVistPath;
        }
    }
}
