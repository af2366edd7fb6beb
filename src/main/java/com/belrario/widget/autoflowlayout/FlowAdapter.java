package com.belrario.widget.autoflowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies AutoFlowLayout with one view per list item.
 */
public abstract class FlowAdapter<T> {

    private List<T> mList;

    public FlowAdapter(List<T> list) {
        this.mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int position);
}
