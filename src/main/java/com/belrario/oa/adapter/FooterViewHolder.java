/*
 * Holds the load-more footer's container, text, progress bar and divider, each looked up once from
 * the row view so code that binds the footer can change them directly.
 */
package com.belrario.oa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.oa.R;

/**
 * 脚布局
 */

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rLLoadMore;
    public TextView tvLoadMore;
    public ProgressBar progressBar;
    public View line;

    public FooterViewHolder(View itemView) {
        super(itemView);
        // Each cast requires the view with that id in the footer layout to be of the matching
        // widget type.
        rLLoadMore = (RelativeLayout) itemView.findViewById(R.id.rl_load_more);
        tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        line = itemView.findViewById(R.id.line);
    }
}
