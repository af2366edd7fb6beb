package com.belrario.deal.library.mydeal.entity;

import java.util.List;

/**
 * One page of deals (queryCjMainInfos data).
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
