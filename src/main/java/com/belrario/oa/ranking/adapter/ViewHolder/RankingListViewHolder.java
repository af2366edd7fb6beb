/*
 * Finds a RecyclerView and a no-data layout by id and sets up the list once, in the constructor,
 * with a vertical LinearLayoutManager and default item animations; the adapter and data are left
 * to the caller.
 */
package com.belrario.oa.ranking.adapter.ViewHolder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrario.oa.R;

public class RankingListViewHolder {

    public RecyclerView mRecyclerView;
    public RelativeLayout no_data;

    public RankingListViewHolder(Context context, View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so item
        // updates need not relayout the whole list.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
