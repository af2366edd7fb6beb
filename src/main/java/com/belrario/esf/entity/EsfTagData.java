package com.belrario.esf.entity;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * A filter tag: the text it shows, its key, and the range it stands for (tag1 to tag2).
 */
public class EsfTagData implements ITagFilterLabelViewData {

    private String name;
    private String key;
    private String tag1;
    private String tag2;

    public EsfTagData(String name, String key, String tag1, String tag2) {
        this.name = name;
        this.key = key;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return key;
    }
}
