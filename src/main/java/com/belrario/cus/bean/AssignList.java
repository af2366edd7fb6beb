package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * 分组中手动指定的客户
 */
public class AssignList implements Serializable {

    private String id;
    private String cid;
    private String userName;
    private String remarkName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
