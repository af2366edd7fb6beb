/*
 * Groups a named album with its list of HousePhotos plus int child and type values, filled through
 * setters after the no-argument constructor.
 */
package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图集相册（厅、室等）
 */
public class AlbumPhotos implements Serializable {
    private String name;//相册名
    private ArrayList<HousePhotos> albumList;//相册的图片集合
    private int child;
    private int type;//类型

    public AlbumPhotos() {
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public ArrayList<HousePhotos> getAlbumList() {
        return albumList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getAlbumList; it stays null until set.
     */
    public void setAlbumList(ArrayList<HousePhotos> albumList) {
        this.albumList = albumList;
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
}
