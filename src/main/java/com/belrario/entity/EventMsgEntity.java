package com.belrario.entity;

/**
 * A choice posted back from a selection dialog: type names the dialog, tag the view it was opened
 * for, content the text chosen and value its code.
 */
public class EventMsgEntity {

    private String type;
    private String tag;
    private String content;
    private String value;

    public EventMsgEntity(String type, String content, String value) {
        this.type = type;
        this.content = content;
        this.value = value;
    }

    public EventMsgEntity(String type, String tag, String content, String value) {
        this.type = type;
        this.tag = tag;
        this.content = content;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }
}
