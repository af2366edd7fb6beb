package com.belrario.oa.entity;

import java.io.Serializable;

public class CurMonthCommunityExpertEntity implements Serializable {
    private String comId;
    private String comName;
    private int canContinue;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getCanContinue() {
        return canContinue;
    }

    public void setCanContinue(int canContinue) {
        this.canContinue = canContinue;
    }
}
