package com.belrario.oa.widget.recycleviewAdapter.bean;

/**
 * One row of a BaseRecyclerViewAdapter; data is whatever the row shows.
 */
public abstract class Item {
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_GROUP = 2;

    public Object data;

    public abstract int getItemType();
}
