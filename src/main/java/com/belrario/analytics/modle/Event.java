package com.belrario.analytics.modle;

/**
 * One page or click record. {@link #getCookieId()} names the {@link Cookies} row in force when it was recorded.
 */
public class Event {

    private Long id;
    private long cookieId;
    private int type;
    private String eventId;
    private String pageName;
    private String label;
    private long time;
    private long duration;

    public Event() {
    }

    public Event(Long id, long cookieId, int type, String eventId, String pageName, String label, long time, long duration) {
        this.id = id;
        this.cookieId = cookieId;
        this.type = type;
        this.eventId = eventId;
        this.pageName = pageName;
        this.label = label;
        this.time = time;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCookieId() {
        return cookieId;
    }

    public void setCookieId(long cookieId) {
        this.cookieId = cookieId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
