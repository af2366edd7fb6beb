package com.belrario.assistant.entity;

/**
 * A to-do reminder in the day list; parameters holds the JSON that parametersMap is read from.
 */
public class CalendarScheduleListDbEntity {
    private String title;
    private String hintMsg;
    private String parameters;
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

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public ParametersMap getParametersMap() {
        return parametersMap;
    }

    public void setParametersMap(ParametersMap parametersMap) {
        this.parametersMap = parametersMap;
    }
}
