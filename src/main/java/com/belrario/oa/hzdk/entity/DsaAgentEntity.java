/*
 * Describes one tracking event as an id, a name and a nested EventValue holding related ids and
 * choice text. Both classes take every value through their constructor and have no no-argument
 * constructor, so each instance starts with all its fields supplied; setters can replace values
 * later, with no checks. Everything is Serializable, and EventValue is a static nested class, so
 * it is created and serialized without any outer DsaAgentEntity.
 */
package com.belrario.oa.hzdk.entity;

import java.io.Serializable;

public class DsaAgentEntity implements Serializable {

    /**
     * 事件ID
     */
    private String eventId;
    /**
     * 事件名称（1=发起需求预约，2=经纪人主页访问，3=发起合作 ，4=选择需求(带看,协助），5=选择有效期(带看，协助)）
     */
    private String eventName;
    /**
     * 事件值对象
     */
    private EventValue eventValue;

    /**
     * Stores the three arguments as given; null is accepted for any of them, including eventValue.
     */
    public DsaAgentEntity(String eventId,String eventName,EventValue eventValue) {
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

    /**
     * The name is held as a String, so a numeric event code is kept as text and never checked
     * against a list.
     */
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
     * Static, so it is built as new DsaAgentEntity.EventValue(...) and carries no hidden reference
     * to an outer object.
     */
    public static class EventValue implements Serializable{
        //经纪人ID
        private String workerId;
        //看房预约id
        private String lookWorkId;
        //合作ID
        private String cooperationWorkId;
        //需求群体ID
        private String searchRange;
        //选择内容
        private String choiceContent;

        /**
         *
         * @param workerId 经纪人ID
         * @param lookWorkId 看房预约id
         * @param cooperationWorkId 合作ID
         * @param searchRange 需求群体ID
         * @param choiceContent 选择内容
         */
        public EventValue(String workerId, String lookWorkId, String cooperationWorkId, String searchRange, String choiceContent) {
            // All five parameters are Strings, so passing two of them in the wrong order still
            // compiles; each value lands in the field at the same position.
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
