package com.belrario.inspection.entity;

/**
 * Screen box of one radar-chart title: top-left corner, width, height and the title text.
 */
public class RectBean {

    private float x;
    private float y;
    private float w;
    private float h;
    private String tag;

    public RectBean(float x, float y, float w, float h, String tag) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.tag = tag;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public String getTag() {
        return tag;
    }
}
