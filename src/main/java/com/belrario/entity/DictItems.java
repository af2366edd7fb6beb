package com.belrario.entity;

import java.io.Serializable;

public class DictItems implements Serializable {

    private Long id;
    private String code;
    private String name;
    private long time;
    private long value;
    private String startValue;
    private String endValue;
    private boolean checked;

    public DictItems() {
    }

    public DictItems(String name, String startValue, String endValue) {
        this.name = name;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public DictItems(long value, String name, String code, long time) {
        this.value = value;
        this.name = name;
        this.code = code;
        this.time = time;
    }

    public DictItems(Long id, String code, String name, long time, long value) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.time = time;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
