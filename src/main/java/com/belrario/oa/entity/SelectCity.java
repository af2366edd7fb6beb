package com.belrario.oa.entity;

import java.io.Serializable;

public class SelectCity implements Serializable {
    private String code;
    private String name;
    private String letter;
    private String pinyin;

    public SelectCity() {
    }

    public SelectCity(String name, String code, String letter, String pinyin) {
        this.name = name;
        this.code = code;
        this.letter = letter;
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
