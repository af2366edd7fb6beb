/*
 * Renders a vertical timeline of posts. Each row shows a time, title, content and, when present, a
 * grid of image or video thumbnails. The first row gets its own marker image and no upper
 * connector, and the last row no lower connector, so the line joins only neighboring entries.
 * Tapping a thumbnail opens a video player for URLs containing "type=video" and routes other URLs
 * to a picture viewer. Every bind builds a new TgDtListPicVideoAdapter from the bound entry's URL
 * list.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.widget.MyGridView;
import com.belrario.esf.R;
import com.belrario.esf.entity.TuiGuangDongTaiListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TgDtAdapter extends BaseRecycleViewAdapter<TuiGuangDongTaiListEntity> {

    public TgDtAdapter(Context context, List<TuiGuangDongTaiListEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.esf_item_tgdt, viewGroup, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        TuiGuangDongTaiListEntity bean = mList.get(position);
        // Both branches are needed because holders are recycled. A holder first bound at position
        // 0 would otherwise keep its hidden top line and first-row marker when reused further
        // down.
        if (position == 0) {
            ((HouseViewHolder) viewHolder).mVTop.setVisibility(View.GONE);
            ((HouseViewHolder) viewHolder).mImgIndex.setImageResource(R.mipmap.red_oval_tgdt);
        } else {
            ((HouseViewHolder) viewHolder).mVTop.setVisibility(View.VISIBLE);
            ((HouseViewHolder) viewHolder).mImgIndex.setImageResource(R.mipmap.grey_oval_tgdt);
        }
        // A one-item list hits both this branch and the position-0 branch, so both connectors are
        // hidden.
        if (position == mList.size() - 1) {
            ((HouseViewHolder) viewHolder).mVBottom.setVisibility(View.GONE);
        } else {
            ((HouseViewHolder) viewHolder).mVBottom.setVisibility(View.VISIBLE);
        }
        ((HouseViewHolder) viewHolder).mTvTime.setText(DateUtil.formatTime(bean.getCreateTime(), "yy/MM/dd HH:mm"));
        ((HouseViewHolder) viewHolder).mTvTitle.setText(bean.getTitle());
        ((HouseViewHolder) viewHolder).mTvContent.setText(bean.getContent());


        // A null list and an empty list both hide the grid. The else branch keeps a recycled row
        // from showing the previous entry's pictures.
        if (bean.getImageVideoUrlList() != null && bean.getImageVideoUrlList().size() != 0) {
            ((HouseViewHolder) viewHolder).mPicGridView.setVisibility(View.VISIBLE);
            TgDtListPicVideoAdapter tgDtListPicVideoAdapter = new TgDtListPicVideoAdapter(mContext, bean.getImageVideoUrlList());
            ((HouseViewHolder) viewHolder).mPicGridView.setAdapter(tgDtListPicVideoAdapter);
            ((HouseViewHolder) viewHolder).mPicGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((HouseViewHolder) viewHolder).mPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    // This position parameter shadows the row position and indexes the picture
                    // list, not the timeline. bean is the entry captured when this listener was
                    // set.
                    String s = bean.getImageVideoUrlList().get(position);
                    if (s.contains("type=video")) {
                        BasicVideoPlayerActivity.start(mContext, s, false);
                    } else {
                        // The viewer receives a one-element list holding only the tapped URL,
                        // along with the tapped index as "position".
                        List<String> lists = new ArrayList<>();
                        lists.add(s);
                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", (ArrayList<String>) lists)
                                .withInt("position", position)
                                .withString("title", "图片浏览").navigation();
                    }
                }
            });
        } else {
            ((HouseViewHolder) viewHolder).mPicGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated, so each bind only
     * sets content.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgIndex;
        private View mVTop, mVBottom;
        private TextView mTvTime;
        private ConstraintLayout mLayoutContent;
        private TextView mTvTitle;
        private ImageView mImgTag;
        private TextView mTvContent;
        private MyGridView mPicGridView;

        public HouseViewHolder(View itemView) {
            super(itemView);
            mImgIndex = (ImageView) itemView.findViewById(R.id.img_index);
            mVTop = itemView.findViewById(R.id.v_top);
            mVBottom = itemView.findViewById(R.id.v_bottom);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLayoutContent = (ConstraintLayout) itemView.findViewById(R.id.layout_content);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mImgTag = (ImageView) itemView.findViewById(R.id.img_tag);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mPicGridView = (MyGridView) itemView.findViewById(R.id.pic_gridView);
        }
    }

}
