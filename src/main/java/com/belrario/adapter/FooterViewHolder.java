/*
 * Finds the load-more footer's container, label and progress bar once, when the holder is built,
 * so binding code can update them directly.
 */
package com.belrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.common.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rLLoadMore;
    public TextView tvLoadMore;
    public ProgressBar progressBar;

    public FooterViewHolder(View view) {
        super(view);
        // The view must come from a layout with these ids, or the fields stay null.
        rLLoadMore = (RelativeLayout) view.findViewById(R.id.rl_load_more);
        tvLoadMore = (TextView) view.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
}
