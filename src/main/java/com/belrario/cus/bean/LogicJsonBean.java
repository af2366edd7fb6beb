package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分组条件的规则取值：下拉值、日期规则或数字规则三者之一
 */
public class LogicJsonBean implements Serializable {

    private List<String> textValue;
    private String dateLogic;
    private String distance;// yyyy-MM-dd
    private String number;
    private String timeStart;// yyyy-MM-dd
    private String timeEnd;// yyyy-MM-dd
    private String numberLogic;
    private String numVal;
    private String maxNumVal;

    public List<String> getTextValue() {
        return textValue;
    }

    public void setTextValue(List<String> textValue) {
        this.textValue = textValue;
    }

    public String getDateLogic() {
        return dateLogic;
    }

    public void setDateLogic(String dateLogic) {
        this.dateLogic = dateLogic;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getNumberLogic() {
        return numberLogic;
    }

    public void setNumberLogic(String numberLogic) {
        this.numberLogic = numberLogic;
    }

    public String getNumVal() {
        return numVal;
    }

    public void setNumVal(String numVal) {
        this.numVal = numVal;
    }

    public String getMaxNumVal() {
        return maxNumVal;
    }

    public void setMaxNumVal(String maxNumVal) {
        this.maxNumVal = maxNumVal;
    }
}
