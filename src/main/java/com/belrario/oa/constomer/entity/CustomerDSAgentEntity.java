/*
 * Serializable event payload made of an event id and name plus a nested EventValue holding a
 * worker id, cid and tagName. Both classes are built through all-argument constructors and can
 * then be changed through setters.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;

/**
 * 客服派单
 */

public class CustomerDSAgentEntity implements Serializable{
    private String eventId;
    private String eventName;
    /**
     * Serializing the outer object also writes this nested value, which is why EventValue
     * implements Serializable too; otherwise writeObject would throw NotSerializableException.
     */
    private EventValue eventValue;

    /**
     * There is no no-argument constructor, so every field is supplied at creation; none is
     * checked, so nulls are kept.
     */
    public CustomerDSAgentEntity(String eventId, String eventName, EventValue eventValue) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public EventValue getEventValue() {
        return eventValue;
    }

    public void setEventValue(EventValue eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * Static nesting means it holds no reference to an outer instance and can be created on its
     * own before being passed into the outer constructor.
     */
    public static class EventValue implements Serializable{
        private String workerId;//经纪人ID
        private String cid;//客源ID
        private String tagName;//'tag标签,没有为空'

        public EventValue(String workerId,String cid,String tagName) {
            this.workerId = workerId;
            this.cid=cid;
            this.tagName=tagName;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
