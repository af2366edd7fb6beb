package com.belrario.esf.entity;

/**
 * One action of the house operation panel: its icon, its title and the screen it opens
 * (null for an action handled in place).
 */
public class Operations {

    private int drawable;
    private String title;
    private Class<?> clz;

    public Operations(int drawable, String title, Class<?> clz) {
        this.drawable = drawable;
        this.title = title;
        this.clz = clz;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
