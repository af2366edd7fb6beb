/*
 * Holds one choice in the reminder time bottom sheet: an index, the label shown through
 * getBottomSheetViewText and a selected flag. It also holds either a single int time or an
 * AddScheduleTimeBean, depending on which constructor built it.
 */
package com.belrario.assistant.entity;

import com.belrario.widget.model.IBottomSheetViewData;

/**
 * 提醒时间 value item
 */
public class HintTimeSelect implements IBottomSheetViewData {

    private int index;
    private String lable;
    private AddScheduleTimeBean timeBean;
    private int hintTime;//单一类型时的时间
    private boolean isSel;

    public HintTimeSelect(){}

    /**
     * Leaves timeBean null and isSel false.
     */
    public HintTimeSelect(int index, String lable, int time){
        this.index = index;
        this.lable = lable;
        this.hintTime = time;
    }
    /**
     * Leaves hintTime at 0 and isSel false, so for options built this way a caller should read
     * timeBean, not hintTime.
     */
    public HintTimeSelect(int index, String lable, AddScheduleTimeBean timeBean){
        this.index = index;
        this.lable = lable;
        this.timeBean = timeBean;
    }

    public HintTimeSelect(int index, String lable, int time, boolean isSel){
        this.index = index;
        this.lable = lable;
        this.hintTime = time;
        this.isSel = isSel;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getHintTime() {
        return hintTime;
    }

    public void setHintTime(int hintTime) {
        this.hintTime = hintTime;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public AddScheduleTimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(AddScheduleTimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Returns lable directly, so the sheet shows the label text, and a null label gives null.
     */
    @Override
    public String getBottomSheetViewText() {
        return lable;
    }
}
