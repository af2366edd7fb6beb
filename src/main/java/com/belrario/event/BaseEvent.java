package com.belrario.event;

/**
 * EventBus 事件：TAG 说明来源，例如 "SELECT_CUSTOEMR_SORT"，keyString/value 为选中项的键和值
 */
public class BaseEvent {

    public String TAG;

    public String keyString;

    public String value;
}
