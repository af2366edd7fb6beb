/*
 * Holds one option row for a bottom sheet: a tag, the label to show, a position index, and flags
 * for whether the row is selected and whether it belongs to single-choice data. The interface
 * methods read and write the same fields as the plain getters and setters. A change made through
 * either path is seen by the other.
 */
package com.belrario.basicui.widget.bottomSheet.model;

import com.belrario.interfaces.IMoreSelectBottomSheetViewData;

public class ComMoreSelectBottomSheetData implements IMoreSelectBottomSheetViewData {
    /** 标签 */
    private String tag;
    /** 显示的内容 */
    private String lable;
    /** 是否被选中 */
    private boolean isSelected;
    /** 是否单选数据 */
    private boolean isSingle;

    /**
     * Stays 0 unless the (int, String) constructor or setIndex sets it.
     */
    private int index;

    public ComMoreSelectBottomSheetData() {
    }

    public ComMoreSelectBottomSheetData(String lable) {
        this.lable = lable;
    }

    public ComMoreSelectBottomSheetData(int index, String lable) {
        this.index = index;
        this.lable = lable;
    }

    public ComMoreSelectBottomSheetData(String tag, String lable) {
        this.tag = tag;
        this.lable = lable;
    }

    /**
     * The only constructor that sets isSingle; the others leave it false.
     */
    public ComMoreSelectBottomSheetData(String tag, String lable,boolean isSingle) {
        this.tag = tag;
        this.lable = lable;
        this.isSingle = isSingle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLable() {
        return lable;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public String getBottomSheetViewText() {
        // The sheet shows the label, not the tag.
        return lable;
    }


    @Override
    public boolean getIsSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        // Delegates to setSelected, so both naming styles update the one isSelected field.
        setSelected(isSelected);
    }

    @Override
    public boolean getIsSingle() {
        return isSingle;
    }

    @Override
    public void setIsSingle(boolean isSingle) {
        // Same delegation for the single-choice flag via setSingle.
        setSingle(isSingle);
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
}
