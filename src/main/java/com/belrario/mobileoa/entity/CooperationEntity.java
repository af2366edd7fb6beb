package com.belrario.mobileoa.entity;

public class CooperationEntity {

    private int position;
    private int type;
    private int icon;
    private String name;

    public CooperationEntity(int position, int type, int icon, String name) {
        this.position = position;
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
