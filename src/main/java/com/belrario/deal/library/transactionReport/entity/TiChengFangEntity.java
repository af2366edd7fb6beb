package com.belrario.deal.library.transactionReport.entity;

import java.io.Serializable;

/**
 * 提成方: key is the code sent back with a pick, value the text shown.
 */
public class TiChengFangEntity implements Serializable {

    private String key;
    private String value;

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
