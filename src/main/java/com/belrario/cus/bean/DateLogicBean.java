package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

/**
 * 日期类标签规则。type 1 无输入，2 某日期，3 X 天，4 指定日期与 X，5 日期区间
 */
public class DateLogicBean implements ITagFilterLabelViewData, Serializable {

    private String name;
    private String value;
    private int type;
    private String groupName;
    private String dateFirst;// yyyy.MM.dd
    private String dateSecond;// yyyy.MM.dd
    private String input;
    private String showStr;// 带高亮标记的显示串
    private String showStrNor;// 不带标记的显示串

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDateFirst() {
        return dateFirst;
    }

    public void setDateFirst(String dateFirst) {
        this.dateFirst = dateFirst;
    }

    public String getDateSecond() {
        return dateSecond;
    }

    public void setDateSecond(String dateSecond) {
        this.dateSecond = dateSecond;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public String getShowStrNor() {
        return showStrNor;
    }

    public void setShowStrNor(String showStrNor) {
        this.showStrNor = showStrNor;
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
