package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumEntity implements Serializable {

    private String name;
    private int type;
    private ArrayList<AlbumListBean> albumList;

    public AlbumEntity() {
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

    public ArrayList<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(ArrayList<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

}
