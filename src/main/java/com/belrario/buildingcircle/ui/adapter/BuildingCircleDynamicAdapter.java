/*
 * Binds a user's feed activity entries into rows showing the publisher's name, area and
 * department, and the time. Each row also shows either the entry's own text (type 0) or a like
 * icon (other types), plus a preview of the referenced post as its image when one is set or else
 * its text. A whole-row tap goes to the inherited item-click listener with the bound position.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleDynamicBean;
import com.belrario.buildingcircle.ui.adapter.viewholder.BuildingCircleDynamicViewHolder;
import com.belrario.buildingcircle.ui.base.adapter.BaseRecycleViewAdapter;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.utils.StringUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>个人中心楼市动态列表 </p>
 * ==========================================
 */

public class BuildingCircleDynamicAdapter extends BaseRecycleViewAdapter<BuildingCircleDynamicBean> {

    public BuildingCircleDynamicAdapter(Context mUlContext, List<BuildingCircleDynamicBean> mDatas) {
        super(mUlContext, mDatas);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.
                item_buildingcircle_dynamic, parent, false);
        return new BuildingCircleDynamicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // If the bean is null, the recycled holder keeps its previous texts and visibilities; only
        // the click listener is rebound.
        final BuildingCircleDynamicViewHolder viewHolder = (BuildingCircleDynamicViewHolder) holder;
        BuildingCircleDynamicBean dynamicBean = mDatas.get(position);
        if (dynamicBean != null) {
            viewHolder.tvName.setText(dynamicBean.getPublisherName());

            viewHolder.tvDeptName.setText(dynamicBean.getPublisherAreaName() + " " + dynamicBean.getPublisherDeptName());

            // Type 0 shows the entry's text and hides the like icon; any other value, e.g. 1,
            // hides the text and shows the icon.
            if (dynamicBean.getType() == 0) {
                viewHolder.ivLike.setVisibility(View.GONE);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(dynamicBean.getContent());
            } else {
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.ivLike.setVisibility(View.VISIBLE);
            }
            // An empty image reference falls back to the referenced post's text; otherwise the
            // image loads with the banner placeholder and the text view is hidden.
            if (StringUtils.isEmpty(dynamicBean.getLqInfoImg())) {
                viewHolder.tvLqInfoContent.setVisibility(View.VISIBLE);
                viewHolder.ivSurface.setVisibility(View.GONE);
                viewHolder.tvLqInfoContent.setText(dynamicBean.getLqInfoContent());
            } else {
                if (!StringUtils.isEmpty(dynamicBean.getLqInfoImg())) {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(dynamicBean.getLqInfoImg()), viewHolder.ivSurface,
                            ImageOptions.getImageOptions(R.mipmap.banner_default));
                }
                viewHolder.tvLqInfoContent.setVisibility(View.GONE);
                viewHolder.ivSurface.setVisibility(View.VISIBLE);
            }
            viewHolder.tvReleaseTime.setText(dynamicBean.getTimeStr());
        }
        // Row taps are forwarded only when a listener is registered, using the position captured
        // at bind time.
        if (mOnItemClickListener != null) {
            //这里触发对应的方法
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

}
