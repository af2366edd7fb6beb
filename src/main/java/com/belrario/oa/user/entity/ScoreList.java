package com.belrario.oa.user.entity;

import java.io.Serializable;

public class ScoreList implements Serializable {
    private String describes;
    private Long updateTime;

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
