/*
 * Groups account entries under one type name and exposes them as a flat run of rows: row 0 is the
 * name and rows 1..n are the entries, which is the shape CategoryAdapter walks.
 */
package com.belrario.finance.receipt.adapter;

import com.belrario.finance.receipt.entity.CollectAccountSectionInfo;

import java.util.ArrayList;

/**
 * @desc 按款项类型分类
 */
public class Category {

    private String mCategoryName;//类型名称
    private ArrayList<CollectAccountSectionInfo.ArrBean> mCategoryItem = new ArrayList<>();//类型下面的数据

    public Category(String categoryName) {
        mCategoryName = categoryName;
    }

    public ArrayList<CollectAccountSectionInfo.ArrBean> getmCategoryItem() {
        return mCategoryItem;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(CollectAccountSectionInfo.ArrBean bean) {
        mCategoryItem.add(bean);
    }

    /**
     * Position 0 yields the name, and position p > 0 yields entry p-1. For example, with two
     * entries getItem(2) returns the second entry.
     */
    public Object getItem(int position) {
        return position == 0 ? mCategoryName : mCategoryItem.get(position - 1);
    }

    /**
     * The extra row is the header, so an empty category still counts as 1.
     */
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

}
