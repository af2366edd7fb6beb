package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 联系人
 */
public class JzxsJsonDataContact implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
