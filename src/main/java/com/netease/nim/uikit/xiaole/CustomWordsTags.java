/*
 * Tag data for the tag filter label widget: the widget shows name as its label and uses
 * defaultValue as its value, while attr is not read here.
 */
package com.netease.nim.uikit.xiaole;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

public class CustomWordsTags implements ITagFilterLabelViewData {

    public String name;
    public String attr;
    public String defaultValue;

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return defaultValue;
    }

}
