package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易单列表查询结果
 */
public class QueryCjListBean implements Serializable {
    private List<CjListBean> list;

    public List<CjListBean> getList() {
        return list;
    }

    public void setList(List<CjListBean> list) {
        this.list = list;
    }
}
