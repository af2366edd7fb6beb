package com.belrario.cus.bean;

import java.util.List;

/**
 * 客户动态分页数据
 */
public class ClientDanamicPageInfo {

    private List<DongTaiBean> data;
    private int totalPage;

    public List<DongTaiBean> getData() {
        return data;
    }

    public void setData(List<DongTaiBean> data) {
        this.data = data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
