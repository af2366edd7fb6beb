/*
 * Tag filter entry that supplies its name as label text and its value as filter value, plus two
 * typed-in inputs, a type code and two display strings.
 */
package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

public class NumberLogicBean implements ITagFilterLabelViewData, Serializable {
    private String name;
    private String value;
    private int type;
    /**
     * Both inputs are held as unparsed Strings, so the caller must handle empty or non-numeric
     * text before using them as numbers.
     */
    private String inputFirst;
    private String inputSecond;
    private String showStr;//显示字符串 单位不同的显示为 3熙单位 底下显示单位亿  30单位 底下显示万
    private String showStrNor;//正常的显示字符串 单位相同的显示为 233-1000万 底下显示单位万


    public String getShowStrNor() {
        return showStrNor;
    }

    public void setShowStrNor(String showStrNor) {
        this.showStrNor = showStrNor;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public String getInputFirst() {
        return inputFirst;
    }

    public void setInputFirst(String inputFirst) {
        this.inputFirst = inputFirst;
    }

    public String getInputSecond() {
        return inputSecond;
    }

    public void setInputSecond(String inputSecond) {
        this.inputSecond = inputSecond;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTagFilterLabelViewText() {
        // Returns name unchanged, so unlike the value label it can be null.
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        // Concatenating value with "" gives the value itself when set and the four-letter text
        // "null" when value is null, so this never returns null.
        return value + "";
    }
}
