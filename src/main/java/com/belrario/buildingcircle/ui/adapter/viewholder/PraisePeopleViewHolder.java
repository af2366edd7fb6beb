package com.belrario.buildingcircle.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.buildingcircle.R;

/**
 * Row of the list of people who liked a circle.
 */
public class PraisePeopleViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivHead;
    public TextView tvName;
    public TextView tvDeptName;
    public TextView tvReleaseTime;

    public PraisePeopleViewHolder(View itemView) {
        super(itemView);
        ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvDeptName = (TextView) itemView.findViewById(R.id.tv_dept_name);
        tvReleaseTime = (TextView) itemView.findViewById(R.id.tv_release_time);
    }
}
