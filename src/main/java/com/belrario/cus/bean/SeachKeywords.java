package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * 搜索历史
 */
public class SeachKeywords implements ITagFilterLabelViewData {

    private String keywords;
    private long time;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return keywords;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return keywords;
    }
}
