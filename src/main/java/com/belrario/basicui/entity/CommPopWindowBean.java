package com.belrario.basicui.entity;

import android.os.Bundle;

/**
 * 快捷入口弹窗的一项：标题、类型、跳转页面地址和参数
 */
public class CommPopWindowBean {

    private String title;
    private int type;
    private String activityURL;
    private Bundle bundle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityURL() {
        return activityURL;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
