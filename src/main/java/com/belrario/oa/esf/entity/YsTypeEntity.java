package com.belrario.oa.esf.entity;

/**
 * Where a new key goes: type 1 to the nearby branch named in nearBranch, type 2 stays with the agent.
 */
public class YsTypeEntity {

    private int type;
    private String nearBranch;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNearBranch() {
        return nearBranch;
    }

    public void setNearBranch(String nearBranch) {
        this.nearBranch = nearBranch;
    }
}
