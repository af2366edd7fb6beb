package com.belrario.oa.user.entity;

import java.io.Serializable;
import java.util.List;

public class XqzfEntitys implements Serializable {
    private int total;
    private List<XqzfEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<XqzfEntity> getData() {
        return data;
    }

    public void setData(List<XqzfEntity> data) {
        this.data = data;
    }
}
