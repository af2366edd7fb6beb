/*
 * Holds an image path, a description text, two int status codes and a business id as a plain
 * mutable bean, with one getter and one setter per field and no checks.
 */
package com.belrario.cus.bean;

/**
 * Unlike the other beans here, it does not implement Serializable, so it cannot go through Java
 * object serialization as is; unset openStatus and topStatus read 0.
 */
public class CusTuWenJsonData {

    private String path; // 图片路径
    private int openStatus; // 开通状态，0 无记录，1 审核中，2  审核失败 3 审核成功 4 重复申请
    private String showContent; // 房源描述
    private int topStatus;  // top文 0无，1，有
    private String businessId;
    //    当openStatus=2时，此字段不为空，显示审核失败的原因
    //    当openStatus=3时，此字段不为空，显示审核成功的 看到权限剩余时间

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
