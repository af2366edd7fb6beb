package com.belrario.oa.esf.entity;

/**
 * What a filter list hands back: the chosen dictionary id, or an area range typed in.
 */
public class DicMultiSelect {

    private int type;
    private String typeId;
    private String startArea;
    private String endArea;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }
}
