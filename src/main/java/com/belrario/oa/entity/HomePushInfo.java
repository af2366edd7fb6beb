package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class HomePushInfo implements Serializable {
    private String id;
    private String title;
    private List<HomePushInfoDetails> pushInfoDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomePushInfoDetails> getPushInfoDetails() {
        return pushInfoDetails;
    }

    public void setPushInfoDetails(List<HomePushInfoDetails> pushInfoDetails) {
        this.pushInfoDetails = pushInfoDetails;
    }
}
