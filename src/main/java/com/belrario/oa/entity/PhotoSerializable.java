package com.belrario.oa.entity;

import com.ralravik.basicentity.esfEntity.PhotoInfo;

import java.io.Serializable;
import java.util.List;

public class PhotoSerializable implements Serializable {
    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
