package com.common.ui.library.widget.bean;

/**
 * One slice of PieChartView: its colour and its share, in the same unit as the other slices.
 */
public class PieChartBean {

    private int color;
    private float value;

    public PieChartBean(int color, float value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public float getValue() {
        return value;
    }
}
