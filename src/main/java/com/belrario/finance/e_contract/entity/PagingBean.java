package com.belrario.finance.e_contract.entity;

/**
 * 功能：分页列表的公共字段
 */
public class PagingBean {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
