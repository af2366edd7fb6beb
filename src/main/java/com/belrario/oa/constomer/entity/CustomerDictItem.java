package com.belrario.oa.constomer.entity;

/**
 * 选择器的一项：显示名和取值
 */
public class CustomerDictItem {
    private String name;
    private String id;

    public CustomerDictItem() {
    }

    public CustomerDictItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
