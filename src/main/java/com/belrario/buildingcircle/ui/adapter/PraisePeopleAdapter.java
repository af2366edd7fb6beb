/*
 * Binds each LqInteractionBean in the base adapter's list to a row showing the person's avatar,
 * name, area and department, and time string. Rows are inflated from item_praise_people and
 * wrapped in a PraisePeopleViewHolder.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.buildingcircle.ui.adapter.viewholder.PraisePeopleViewHolder;
import com.belrario.buildingcircle.ui.base.adapter.BaseRecycleViewAdapter;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * description： 点赞人员列表适配器
 */
public class PraisePeopleAdapter extends BaseRecycleViewAdapter<LqInteractionBean> {
    public PraisePeopleAdapter(Context context, List<LqInteractionBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row keeps its XML layout params
        // while the RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_praise_people, parent, false);
        return new PraisePeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PraisePeopleViewHolder viewHolder = (PraisePeopleViewHolder) holder;
        LqInteractionBean item = mDatas.get(position);
        // A null item leaves the holder exactly as it was last bound.
        if (item != null) {
            //头像
            if (!StringUtils.isEmpty(item.getPublisherImg())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(item.getPublisherImg()),viewHolder.ivHead,ImageOptions.getImageOptions(R.mipmap.rectangle_head));
            } else {
                // The loader's pending task for this recycled view is cancelled first, so an image
                // still loading for an earlier row cannot overwrite the default head.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivHead);
                // Rows with no avatar path always show the rectangle_head drawable.
                viewHolder.ivHead.setImageResource(R.mipmap.rectangle_head);
            }
            //名字
            viewHolder.tvName.setText(item.getPublisherName());
            //地区-部门
            viewHolder.tvDeptName.setText(item.getPublisherAreaName() + " " + item.getPublisherDeptName());
            //日期
            viewHolder.tvReleaseTime.setText(item.getTimeStr());
        }
    }
}
