package com.belrario.analytics.modle;

/**
 * One parameter of an {@link Event}, keyed by the event row id.
 */
public class EventDetails {

    private Long id;
    private long eventRowId;
    private String key;
    private String value;

    public EventDetails() {
    }

    public EventDetails(Long id, long eventRowId, String key, String value) {
        this.id = id;
        this.eventRowId = eventRowId;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getEventRowId() {
        return eventRowId;
    }

    public void setEventRowId(long eventRowId) {
        this.eventRowId = eventRowId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
