package com.belrario.oa.deal.deal.entity;

import java.util.List;

/**
 * One page of deals.
 */
public class DealData {

    private List<DealInfo> list;

    public List<DealInfo> getList() {
        return list;
    }

    public void setList(List<DealInfo> list) {
        this.list = list;
    }

}
