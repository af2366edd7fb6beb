package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumInfos implements Serializable {
    private String name_album;
    private String path_file;
    private List<String> list;

    public String getName_album() {
        return name_album;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
