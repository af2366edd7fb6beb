package com.belrario.oa.constomer.entity;

/**
 * 客户分组（分组管理）；notAllow 为 1 时不可编辑删除，statue 为 1 表示当前所在分组
 */
public class CustomerGroupEntity {
    private String id;
    private String groupName;
    private int total;
    private int notAllow;
    private int statue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNotAllow() {
        return notAllow;
    }

    public void setNotAllow(int notAllow) {
        this.notAllow = notAllow;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }
}
