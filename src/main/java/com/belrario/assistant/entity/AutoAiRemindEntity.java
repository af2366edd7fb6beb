package com.belrario.assistant.entity;

/**
 * A to-do item found by the system.
 */
public class AutoAiRemindEntity {
    private String title;
    private String hintMsg;
    private int remindGrade;
    private ParametersMap parametersMap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHintMsg() {
        return hintMsg;
    }

    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    public int getRemindGrade() {
        return remindGrade;
    }

    public void setRemindGrade(int remindGrade) {
        this.remindGrade = remindGrade;
    }

    public ParametersMap getParametersMap() {
        return parametersMap;
    }

    public void setParametersMap(ParametersMap parametersMap) {
        this.parametersMap = parametersMap;
    }
}
