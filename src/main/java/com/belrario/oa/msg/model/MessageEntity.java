/*
 * A plain holder for one message: two int codes (location and sendType), an extras string and a
 * fastjson JSONObject payload. The constructors fill different subsets of these fields, and
 * toString renders them all for logging.
 */
package com.belrario.oa.msg.model;

import com.alibaba.fastjson.JSONObject;

public class MessageEntity {
    private int location;
    private int sendType;
    private String extras;
    /**
     * The payload is kept as a parsed fastjson object rather than a string, so callers read keys
     * directly without parsing again.
     */
    private JSONObject jsonObject;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public MessageEntity() {
    }

    /**
     * location keeps its default of 0 and extras stays null here.
     */
    public MessageEntity(int sendType, JSONObject jsonObject) {
        this.sendType = sendType;
        this.jsonObject = jsonObject;
    }

    public MessageEntity(int location, int sendType, String extras, JSONObject jsonObject) {
        this.location = location;
        this.sendType = sendType;
        this.extras = extras;
        this.jsonObject = jsonObject;
    }

    /**
     * location is not set, so it stays 0, unlike the four-argument constructor.
     */
    public MessageEntity(int sendType, String extras, JSONObject jsonObject) {
        this.sendType = sendType;
        this.extras = extras;
        this.jsonObject = jsonObject;
    }

    @Override
    public String toString() {
        // extras is wrapped in single quotes, so a null prints as 'null'. jsonObject is rendered
        // through its own toString, which is its JSON text.
        return "MessageEntity{" +
                "location=" + location +
                ", sendType=" + sendType +
                ", extras='" + extras + '\'' +
                ", jsonObject=" + jsonObject +
                '}';
    }
}
