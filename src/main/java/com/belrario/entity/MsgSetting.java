package com.belrario.entity;

public class MsgSetting {

    private Long id;
    private String empNo;
    private String key;
    private String value;

    public MsgSetting() {
    }

    public MsgSetting(Long id, String empNo, String key, String value) {
        this.id = id;
        this.empNo = empNo;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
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
