package com.ralravik.basicentity;

import java.io.Serializable;

public class BankOA implements Serializable {

    private String text;
    private String value;

    public BankOA() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
