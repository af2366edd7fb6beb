package com.belrario.oa.entity;

import java.io.Serializable;

public class CircleCount implements Serializable {
    private int count;
    private boolean hasNew;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
