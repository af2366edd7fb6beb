package com.belrario.oa.refactoring.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页导航配置：type 2 为底部导航，type 1 为工作台顶部标签
 */
public class TabBean implements Serializable {

    private int type;
    private List<TabBeanChild> itemList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TabBeanChild> getItemList() {
        return itemList;
    }

    public void setItemList(List<TabBeanChild> itemList) {
        this.itemList = itemList;
    }
}
