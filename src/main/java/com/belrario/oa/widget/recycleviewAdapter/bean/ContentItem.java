package com.belrario.oa.widget.recycleviewAdapter.bean;

/**
 * A content row.
 */
public class ContentItem extends Item {
    @Override
    public int getItemType() {
        return TYPE_CONTENT;
    }
}
