package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class Entrust implements Serializable {

    private String id;

    public Entrust() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
