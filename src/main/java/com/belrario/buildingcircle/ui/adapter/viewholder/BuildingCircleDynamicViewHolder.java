package com.belrario.buildingcircle.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.buildingcircle.R;

/**
 * Row of the circle dynamics list: who acted, the like mark or comment text, and the circle's
 * text or first picture.
 */
public class BuildingCircleDynamicViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvDeptName;
    public ImageView ivLike;
    public TextView tvContent;
    public TextView tvReleaseTime;
    public TextView tvLqInfoContent;
    public ImageView ivSurface;

    public BuildingCircleDynamicViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvDeptName = (TextView) itemView.findViewById(R.id.tv_dept_name);
        ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        tvReleaseTime = (TextView) itemView.findViewById(R.id.tv_release_time);
        tvLqInfoContent = (TextView) itemView.findViewById(R.id.tv_lq_info_content);
        ivSurface = (ImageView) itemView.findViewById(R.id.iv_surface);
    }
}
