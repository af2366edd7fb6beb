package com.belrario.xq.bean;

import java.util.List;

public class XQAlbumBean {

    private String name;
    private int type;
    private int total;
    private List<XQAlbumListBean> albumList;

    public XQAlbumBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<XQAlbumListBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<XQAlbumListBean> albumList) {
        this.albumList = albumList;
    }

}
