/*
 * RecyclerView holder for a load-more footer row; it looks up the container, text and progress
 * views once at construction and exposes them as public fields so an adapter can show or hide them
 * on each bind.
 */
package com.belrario.finance.receipt.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvLoadMore;//需要显示的加载的内容
    public ProgressBar progressBar;
    public RelativeLayout rLLoadMore;
    public FooterViewHolder(View itemView) {
        super(itemView);
        rLLoadMore = (RelativeLayout) itemView.findViewById(R.id.rl_load_more);
        tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }
}
