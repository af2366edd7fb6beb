package com.belrario.basicui.widget.bottomSheet.model;

import com.belrario.widget.model.IBottomSheetViewData;

/**
 * 底部列表弹窗的一条数据：lable 为显示的文字，tag 为业务值，index 为业务序号
 */
public class ComBottomSheetData implements IBottomSheetViewData {
    /** 标签 */
    private String tag;
    /** 显示的内容 */
    private String lable;

    private int index;

    public ComBottomSheetData() {
    }

    public ComBottomSheetData(String lable) {
        this.lable = lable;
    }

    public ComBottomSheetData(int index, String lable) {
        this.index = index;
        this.lable = lable;
    }

    public ComBottomSheetData(String tag, String lable) {
        this.tag = tag;
        this.lable = lable;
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

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getBottomSheetViewText() {
        return lable;
    }

    @Override
    public String toString() {
        return lable;
    }
}
