/*
 * Serializable bean carrying three strings, urlContent, orderAndType and qdCodeUrl, read and
 * written only through plain getters and setters; each stays null until its setter runs.
 */
package com.belrario.oa.assignment.entity;

import java.io.Serializable;

public class OrderComment implements Serializable {
    private String urlContent;
    private String orderAndType;
    private String qdCodeUrl;

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

    public String getOrderAndType() {
        return orderAndType;
    }

    public void setOrderAndType(String orderAndType) {
        this.orderAndType = orderAndType;
    }

    public String getQdCodeUrl() {
        return qdCodeUrl;
    }

    public void setQdCodeUrl(String qdCodeUrl) {
        this.qdCodeUrl = qdCodeUrl;
    }
}
