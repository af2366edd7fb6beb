/*
 * Describes one event as a Serializable object: an id, a name and a nested value object with five
 * strings. Both classes expose getters and setters. Each class's only constructor takes every
 * field, so an instance always starts with all fields supplied, though any of them may be null.
 */
package com.belrario.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields breaks earlier serialized copies.
 */
public class DsaAgentEntity implements Serializable{

    private String eventId;
    private String eventName;
    private EventValue eventValue;

    public DsaAgentEntity(String eventId, String eventName, EventValue eventValue) {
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
     * Must be Serializable because the outer object writes its eventValue field; without it,
     * serialization fails with NotSerializableException. Being static, it holds no hidden
     * reference to an outer instance.
     */
    public static class EventValue implements Serializable{

        private String workerId;
        private String lookWorkId;
        private String cooperationWorkId;
        private String searchRange;
        private String choiceContent;

        public EventValue(String workerId, String lookWorkId, String cooperationWorkId, String searchRange, String choiceContent) {
            this.workerId = workerId;
            this.lookWorkId = lookWorkId;
            this.cooperationWorkId = cooperationWorkId;
            this.searchRange = searchRange;
            this.choiceContent = choiceContent;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getLookWorkId() {
            return lookWorkId;
        }

        public void setLookWorkId(String lookWorkId) {
            this.lookWorkId = lookWorkId;
        }

        public String getCooperationWorkId() {
            return cooperationWorkId;
        }

        public void setCooperationWorkId(String cooperationWorkId) {
            this.cooperationWorkId = cooperationWorkId;
        }

        public String getSearchRange() {
            return searchRange;
        }

        public void setSearchRange(String searchRange) {
            this.searchRange = searchRange;
        }

        public String getChoiceContent() {
            return choiceContent;
        }

        public void setChoiceContent(String choiceContent) {
            this.choiceContent = choiceContent;
        }
    }
}
