package com.belrario.basicui.entity;

import java.io.Serializable;

/**
 * 可拨打的号码：号码类型（如“福利手机”）和号码
 */
public class TelMobileNum implements Serializable {

    private String type;
    private String mobileNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
