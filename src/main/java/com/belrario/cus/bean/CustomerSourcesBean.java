/*
 * Adapts a name/value pair to the tag-filter label interface: the label text is name and the value
 * is value. Both fields are public, and both are null after the no-argument constructor.
 */
package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

public class CustomerSourcesBean implements ITagFilterLabelViewData{

    public String name;

    public String value;

    public CustomerSourcesBean() {
    }

    public CustomerSourcesBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return value;
    }
}
