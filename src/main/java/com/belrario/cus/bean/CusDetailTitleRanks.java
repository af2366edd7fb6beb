package com.belrario.cus.bean;

/**
 * 客户详情页签，titleNumber 为页签键（browse、look、require…）
 */
public class CusDetailTitleRanks {

    private String title;
    private String titleNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleNumber() {
        return titleNumber;
    }

    public void setTitleNumber(String titleNumber) {
        this.titleNumber = titleNumber;
    }

    public CusDetailTitleRanks() {
    }

    public CusDetailTitleRanks(String title, String titleNumber) {
        this.title = title;
        this.titleNumber = titleNumber;
    }
}
