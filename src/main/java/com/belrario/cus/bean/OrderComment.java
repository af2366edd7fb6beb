/*
 * Serializable holder of three Strings, qdCodeUrl, orderAndType and urlContent, each read and
 * written directly by its accessors with no checks; all start null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one.
 */
public class OrderComment implements Serializable{
    private String qdCodeUrl;
    private String orderAndType;
    private String urlContent;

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
