/*
 * Extends PagingBean with a list of SelectPaymentBean records, which is stored and returned
 * exactly as given.
 */
package com.belrario.finance.e_contract.entity;

import java.util.List;

public class SelectPaymentListBean extends PagingBean{

    private List<SelectPaymentBean> list;

    public List<SelectPaymentBean> getList() {
        return list;
    }

    public void setList(List<SelectPaymentBean> list) {
        this.list = list;
    }
}
