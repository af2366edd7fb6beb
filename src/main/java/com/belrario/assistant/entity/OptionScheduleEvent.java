package com.belrario.assistant.entity;

/**
 * Posted after a schedule was changed; the calendar screens reload on types 1 to 5.
 */
public class OptionScheduleEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
