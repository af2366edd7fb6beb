package com.belrario.oa.widget.recycleviewAdapter.bean;

/**
 * A group title row, shown above the content rows that follow it.
 */
public class GroupItem extends Item {
    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }
}
