/*
 * Abstract base for contact-list items: subclasses supply an int type and a group name, and two
 * items compare by their types.
 */
package com.belrario.chat.bean;

/**
 * 通讯录列表项的基础类型，定义分类及分组
 */
public abstract class AbsContactItem {

    /**
     * 比较两个Item的分类
     */
    protected final int compareType(AbsContactItem item) {
        return compareType(this.getItemType(), item.getItemType());
    }

    /**
     * 获取该Item类型
     *
     * @return 类型
     */
    public abstract int getItemType();

    /**
     * 比较分类大小
     */
    public static int compareType(int type1, int type2) {
        // Sign follows the order of the two types: 1 against 3 gives -2, equal types give 0.
        return type1 - type2;
    }

    /**
     * @return 具体分组名
     */
    public abstract String belongsGroup();
}
