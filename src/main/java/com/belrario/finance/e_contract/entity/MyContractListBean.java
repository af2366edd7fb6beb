/*
 * Wraps a list of MyContractBean entries; its other state comes from the PagingBean it extends.
 */
package com.belrario.finance.e_contract.entity;

import java.util.List;

/**
 * 功能：合同实体类~多字段
 */
public class MyContractListBean extends PagingBean {
    private List<MyContractBean> list;

    public List<MyContractBean> getList() {
        return list;
    }

    public void setList(List<MyContractBean> list) {
        this.list = list;
    }
}
