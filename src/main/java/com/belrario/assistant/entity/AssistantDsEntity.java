/*
 * Carries one assistant event as an id, a description, remarks and a nested EventValue payload for
 * the schedule it refers to. The payload holds either a plain schedule reference (worker, title,
 * schedule id) or, through its wider constructor, the before and after begin time, content and end
 * time of a changed schedule. Both classes implement Serializable and hold only Strings and each
 * other, so the whole object can go through Java serialization.
 */
package com.belrario.assistant.entity;

import java.io.Serializable;

public class AssistantDsEntity implements Serializable {

    private String eventId;//事件id
    private String des;
    private String eventRemarks;//事件描述
    /**
     * Stays null when the object comes from the no-argument constructor, so check it before
     * reading schedule fields through it.
     */
    private EventValue eventValue;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEventRemarks() {
        return eventRemarks;
    }

    public void setEventRemarks(String eventRemarks) {
        this.eventRemarks = eventRemarks;
    }

    public EventValue getEventValue() {
        return eventValue;
    }

    public void setEventValue(EventValue eventValue) {
        this.eventValue = eventValue;
    }

    public AssistantDsEntity() {
    }

    /**
     * The first three parameters are all Strings in the order id, des, remarks, so swapping them
     * still compiles.
     */
    public AssistantDsEntity(String eventId, String des, String eventRemarks, EventValue eventValue) {
        this.eventId = eventId;
        this.des = des;
        this.eventRemarks = eventRemarks;
        this.eventValue = eventValue;
    }

    /**
     * Must stay Serializable because the outer Serializable class holds an instance in a
     * non-transient field; otherwise Java serialization of the outer object throws
     * NotSerializableException.
     */
    public static class EventValue implements Serializable{

        private String workerId;
        private String content;//日程标题
        private String scheduleId;//日程Id

        /**
         * The new and old fields form three before/after pairs for begin time, content and end
         * time. Times are kept as raw Strings with no parsing or format check here.
         */
        private String newBeginTime;
        private String newContent;
        private String newEndTime;
        private String oldBeginTime;
        private String oldContent;
        private String oldEndTime;

        public String getNewBeginTime() {
            return newBeginTime;
        }

        public void setNewBeginTime(String newBeginTime) {
            this.newBeginTime = newBeginTime;
        }

        public String getNewContent() {
            return newContent;
        }

        public void setNewContent(String newContent) {
            this.newContent = newContent;
        }

        public String getNewEndTime() {
            return newEndTime;
        }

        public void setNewEndTime(String newEndTime) {
            this.newEndTime = newEndTime;
        }

        public String getOldBeginTime() {
            return oldBeginTime;
        }

        public void setOldBeginTime(String oldBeginTime) {
            this.oldBeginTime = oldBeginTime;
        }

        public String getOldContent() {
            return oldContent;
        }

        public void setOldContent(String oldContent) {
            this.oldContent = oldContent;
        }

        public String getOldEndTime() {
            return oldEndTime;
        }

        public void setOldEndTime(String oldEndTime) {
            this.oldEndTime = oldEndTime;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public EventValue() {
        }

        /**
         * Leaves all six old/new fields null, which suits a plain schedule reference rather than a
         * change record.
         */
        public EventValue(String workerId, String content, String scheduleId) {
            this.workerId = workerId;
            this.content = content;
            this.scheduleId = scheduleId;
        }

        /**
         * Takes nine String parameters in field order: worker id, title and schedule id, then the
         * new begin, content and end, then the old ones. A misordered call still compiles.
         */
        public EventValue(String workerId, String content, String scheduleId, String newBeginTime, String newContent, String newEndTime, String oldBeginTime, String oldContent, String oldEndTime) {
            this.workerId = workerId;
            this.content = content;
            this.scheduleId = scheduleId;
            this.newBeginTime = newBeginTime;
            this.newContent = newContent;
            this.newEndTime = newEndTime;
            this.oldBeginTime = oldBeginTime;
            this.oldContent = oldContent;
            this.oldEndTime = oldEndTime;
        }
    }
}
