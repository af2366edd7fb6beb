package com.belrario.oa.refactoring.bean;

import java.util.List;

public class WorkbenchBean {
    private int categoryId;
    private String categoryName;
    private List<GztAappInfo> appInfo;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<GztAappInfo> getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(List<GztAappInfo> appInfo) {
        this.appInfo = appInfo;
    }
}
