/*
 * Base activity for paged list screens. It keeps paging state for subclasses and sets up a
 * RecyclerView as a vertical list whose adapter comes from the subclass's setAdapter.
 */
package com.belrario.buildingcircle.ui.base;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrario.base.activity.BaseFragmentActivity;

public abstract class BaseListFragmentActivity  extends BaseFragmentActivity {

    protected static final int ACTION_REFRESH = 1;
    protected static final int ACTION_LOADMORE = 2;

    public static final int PAGEFIRSTINDEX = 1;
    protected int pageSize = 20;
    /**
     * Starts at PAGEFIRSTINDEX; totalPage stays 0 until a subclass sets it.
     */
    protected int pageIndex = 1;
    protected int totalPage = 0;
    protected Context mContext;
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = null;

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    protected void initRecycleViews(RecyclerView recyclerView) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The subclass builds the adapter here, so it must be able to create one by the time
            // this runs. A null result leaves the list without an adapter and mAdapter null.
            mAdapter = setAdapter();
            if(mAdapter != null)
                recyclerView.setAdapter(mAdapter);
        }catch (Exception e){
            // Any failure is only printed, so setup can stop partway, for example with the layout
            // manager set but no adapter attached.
            e.printStackTrace();
        }
    }

}
